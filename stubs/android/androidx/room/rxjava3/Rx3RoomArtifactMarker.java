/* Part of the stand-in for Room's RxJava 3 module (see RxRoom): the class Room's compiler looks for. */
package androidx.room.rxjava3;

public final class Rx3RoomArtifactMarker {
    private Rx3RoomArtifactMarker() {
    }
}
