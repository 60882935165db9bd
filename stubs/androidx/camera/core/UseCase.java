/* Stand-in for the CameraX class androidx.camera.core.UseCase (see README, Stand-ins). */
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A camera use case; it works while bound to a started lifecycle.
 */
public abstract class UseCase {

    private LifecycleOwner owner;

    /** The stand-in's link to ProcessCameraProvider (no CameraX member): bound to owner, or unbound. */
    public void attach(LifecycleOwner owner) {
        this.owner = owner;
    }

    boolean isActive() {
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
