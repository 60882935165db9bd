package base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;

import boarding.ListenerProvider;
import events.PrivacyEvent;
import lifecycle.ActivityListener;
import quaderix.commonmodule.services.admob.AbstractAdUnitService;
import utils.PermissionHelper;

/**
 * Base of every screen: toolbar and view setup, the ad hooks, EventBus registration of the
 * screen's @Subscribe methods while it is started, permission results handed to PermissionHelper
 * and, for a ListenerProvider, its activity listeners called along the lifecycle.
 */
public class BaseActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityListener[] activityListeners = new ActivityListener[0];

    /**
     * Ad services of the screen, destroyed with it; the list and its elements may be null.
     */
    protected List getAdServices() {
        return null;
    }

    /**
     * Loads the screen's ads; called each time the screen starts.
     */
    protected void loadAds() {
    }

    /**
     * Called right after loadAds.
     */
    protected void hideProgressBar() {
    }

    public void onMessageEvent(PrivacyEvent event) {
    }

    /**
     * Makes the toolbar the action bar, with an up arrow that goes back.
     */
    public void setupToolbar(int toolbarId) {
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Pads the main view by the system bars.
     */
    public void setupView(int viewId) {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(viewId), (View v, WindowInsetsCompat insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /**
     * Runs the task on the main thread after the current work.
     */
    public void runDeferred(Runnable task) {
        handler.post(task);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof ListenerProvider)
            activityListeners = ((ListenerProvider) this).getActivityListeners();
        for (ActivityListener listener : activityListeners)
            listener.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        loadAds();
        hideProgressBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityListener listener : activityListeners)
            listener.onResume(this);
    }

    @Override
    protected void onStop() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        List services = getAdServices();
        if (services != null) {
            for (Object service : services) {
                if (service != null)
                    ((AbstractAdUnitService) service).destroy();
            }
        }
        for (ActivityListener listener : activityListeners)
            listener.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * EventBus refuses a class without @Subscribe methods, so only such screens register.
     */
    private boolean hasSubscribers() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class))
                    return true;
            }
        }
        return false;
    }
}
