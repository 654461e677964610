/*
 * A plain TextView subclass with no code of its own; the two-argument constructor is the one used
 * when it is inflated from a layout.
 */
package id.co.ralrovan.cloudacademic.politap.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view used for the icon buttons of the attachment tools; the layout gives its text.
 */
public class TextAwesome extends TextView {

    public TextAwesome(Context context) {
        super(context);
    }

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
