/*
 * Wraps a View in a weak reference, so every holder must check get() for null before use.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Holds a view weakly, so a session does not keep a removed view alive; get() is null once it is
 * collected.
 */
public class ViewReference extends WeakReference<View> {
    public ViewReference(View view) {
        super(view);
    }
}
