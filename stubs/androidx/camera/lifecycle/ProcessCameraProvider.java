/* Stand-in for the CameraX class androidx.camera.lifecycle.ProcessCameraProvider (see README, Stand-ins). */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * The camera provider of the process, ready at once: it binds use cases to a lifecycle, so they
 * work while that lifecycle is started.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider instance = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    /**
     * The context is ignored and the future is done at once, unlike CameraX's.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return instance;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return instance;
            }
        };
    }

    public void unbindAll() {
        for (UseCase useCase : bound)
            useCase.attach(null);
        bound.clear();
    }

    /**
     * The selector is ignored and nothing is returned in this stub, unlike CameraX, which picks a
     * camera by it and returns a Camera.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            useCase.attach(owner);
            bound.add(useCase);
        }
    }
}
