/*
 * Declares the operations a type checker needs over an abstract type model, grouped by the kind of
 * value they take: SimpleType, KotlinType, TypeConstructor, TypeProjection, TypeArgument,
 * TypeList, TypeCheckMode and CaptureStatus. Implementations supply all the behaviour. Many
 * methods convert one kind into another, so a caller can move from a type to its constructor,
 * arguments, bounds or supertypes through this single object. It also inherits equalTypes from
 * TypeEquality.
 */
package types;

import java.util.Collection;
import java.util.List;

import le.f1_2;

public interface TypeSystemContext extends TypeEquality {
    /**
     * typeListSize and getArgumentAt read a TypeList such as the one asArgumentList returns;
     * ArgumentList is one class implementing TypeList.
     */
    int typeListSize(TypeList typeList);

    TypeArgument getArgumentAt(TypeList typeList, int index);


    /**
     * isMarkedNullable takes a SimpleType, while isMarkedNullableType, isNotNullType and
     * isDefinitelyNotNull take a KotlinType.
     */
    boolean isMarkedNullable(SimpleType simpleType);

    TypeVariance getTypeParameterOf(TypeProjection typeProjection);

    CheckMode getCheckMode(TypeCheckMode typeCheckMode);

    boolean isClassType(SimpleType simpleType);

    TypeArgument getArgumentOrNull(SimpleType simpleType);

    boolean isStubType(SimpleType simpleType);

    boolean isNothingType(SimpleType simpleType);

    TypeConstructor typeConstructorOf(SimpleType simpleType);

    TypeProjection getTypeArgumentOf(TypeArgumentOwner typeArgumentOwner);

    boolean isDynamic(SimpleType simpleType);

    TypeVariance getTypeOfArgument(TypeArgument typeArgument);

    /**
     * Takes a list of SimpleType values and returns one SimpleType. The wildcard lets callers pass
     * a list typed with any SimpleType subtype.
     */
    SimpleType createIntersectionType(List<? extends SimpleType> types);

    /**
     * getArgumentCount pairs with getArgumentAtIndex, and getParameterCount with getParameterAt,
     * as a count and an indexed accessor on the same receiver type.
     */
    int getArgumentCount(SimpleType simpleType);

    List<TypeArgument> getSupertypeArguments(SimpleType simpleType);

    boolean isInlineClass(TypeConstructor typeConstructor);

    boolean isIntersection(KotlinType type);

    Collection<SimpleType> getSupertypes(TypeConstructor typeConstructor);

    boolean isError(SimpleType simpleType);

    boolean isPrimitiveType(TypeConstructor typeConstructor);

    /**
     * withNullability and withNullabilityFlag both take the wanted nullability as a boolean. The
     * first works on and returns SimpleType, the second KotlinType.
     */
    SimpleType withNullability(SimpleType simpleType, boolean nullability);

    TypeProjection getTypeConstructorParameter(TypeConstructor typeConstructor);

    boolean isCapturedType(SimpleType simpleType);

    boolean isFunctionType(TypeConstructor typeConstructor);

    Collection<SimpleType> getPossibleTypes(KotlinType type);

    TypeConstructor getClassifierOf(KotlinType type);

    boolean isNotNullType(KotlinType type);

    boolean equalConstructors(TypeConstructor constructor1, TypeConstructor constructor2);

    KotlinType withNullabilityFlag(KotlinType type, boolean isNullable);

    /**
     * lowerBoundOf and upperBoundOf both read a CaptureStatus, which getCaptureFromType obtains
     * from a SimpleType.
     */
    KotlinType lowerBoundOf(CaptureStatus captureType);

    List<KotlinType> getSupertypesOf(KotlinType type, TypeConstructor stopConstructor);

    SimpleType captureFromExpression(TypeCheckMode type);

    List<SimpleType> getUpperBounds(TypeProjection typeProjection);

    KotlinType upperBoundOf(CaptureStatus captureType);

    CaptureStatus getCaptureFromType(SimpleType type);

    boolean isFlexible(KotlinType type);

    boolean isIntegerLiteral(TypeConstructor typeConstructor);

    boolean isCommonFinal(TypeConstructor typeConstructor);

    boolean isTypeVariable(KotlinType type);

    boolean isDenotable(TypeConstructor typeConstructor);

    TypeArgument getParameterOf(KotlinType type, int index);

    TypeProjection getParameterAt(TypeConstructor typeConstructor, int index);

    boolean isSubtypeOfConstructor(TypeProjection lower, TypeConstructor upperClass);

    List<TypeProjection> getArgumentsList(TypeConstructor typeConstructor);

    KotlinType replaceArguments(SimpleType type);

    boolean isPrimitiveArray(TypeConstructor type);

    KotlinType makeNotNullable(SimpleType type);

    boolean isInlineType(TypeCheckMode kotlinType);

    boolean isStrictMode(TypeCheckMode typeCheckMode);

    boolean isUnit(SimpleType type);

    SimpleType getTypeOfProjection(TypeArgument typeArgument);

    TypeArgument getArgumentAtIndex(SimpleType simpleType, int index);

    boolean isAnyType(SimpleType type);

    f1_2.c_2 getFlexibleBounds(KotlinType type);

    int getParameterCount(TypeConstructor typeConstructor);

    boolean isStarProjection(TypeArgument typeProjection);

    boolean isCapturedStarProjection(SimpleType typeArgument);

    TypeList asArgumentList(KotlinType type);

    TypeArgument getTypeProjection(CapturedArgument variance);

    /**
     * Takes one of the three CheckMode constants together with the type.
     */
    KotlinType prepareForCheck(KotlinType type, CheckMode checkMode);

    KotlinType getOriginalType(KotlinType projection);

    boolean isSingleClassifier(SimpleType simpleType);

    KotlinType getFlexibleUpperBound(FlexibleType flexibleType);

    KotlinType lowerIfFlexible(SimpleType type);

    /**
     * asTypeCheckMode and asFlexibleType turn a KotlinType into the TypeCheckMode and FlexibleType
     * values that several other methods here take.
     */
    TypeCheckMode asTypeCheckMode(KotlinType kotlinType);

    boolean isDefinitelyNotNull(KotlinType type);

    boolean isMarkedNullableType(KotlinType type);

    SimpleType withoutAnnotations(SimpleType type);

    CapturedArgument getTypeKind(TypeCheckMode typeCheckMode);

    CaptureInfo getCaptureStatus(CaptureStatus captureStatus);

    boolean isFunction(KotlinType type);

    FlexibleType asFlexibleType(KotlinType kotlinType);
}
