/*
 * Maps the three w1_2 constants INVARIANT, IN_VARIANCE and OUT_VARIANCE to INV, IN and OUT.
 */
package types;

import le.w1_2;

public final class VarianceMapper {
	public static final TypeVariance toTypeVariance(w1_2 variance) {
		ec.l_2.f(variance, "<this>");
		TypeVariance result;
		switch (variance) {
			case INVARIANT:
				result = TypeVariance.INV;
				break;
			case IN_VARIANCE:
				result = TypeVariance.IN;
				break;
			case OUT_VARIANCE:
				result = TypeVariance.OUT;
				break;
			// Any other constant ends in a thrown exception rather than a null result.
			default:
				throw new qb.n_2();
		}
		return result;
	}
}
