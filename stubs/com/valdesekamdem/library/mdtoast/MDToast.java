package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Replacement for the md-toast library: a Toast that shows the message in white on a box whose
 * colour tells the type (info blue, success green, warning orange, error red).
 */
public class MDToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    public static final int TYPE_INFO = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    /** Builds the toast; it shows when show() is called. */
    public static MDToast makeText(Context context, String message, int duration, int type) {
        // Made by Toast.makeText so the toast's own text is the message too
        Toast toast = Toast.makeText(context, message, duration);

        TextView tv_message = new TextView(context);
        tv_message.setText(message);
        tv_message.setTextColor(Color.WHITE);
        tv_message.setTextSize(16);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv_message.setPadding(padding * 2, padding, padding * 2, padding);
        tv_message.setBackgroundColor(TypeColor(type));
        toast.setView(tv_message);
        return new MDToast(toast);
    }

    public void show() {
        toast.show();
    }

    /** The box colour for a type; an unknown type shows as info. */
    private static int TypeColor(int type) {
        switch (type) {
            case TYPE_SUCCESS:
                return Color.parseColor("#388E3C");
            case TYPE_WARNING:
                return Color.parseColor("#E65100");
            case TYPE_ERROR:
                return Color.parseColor("#D32F2F");
            default:
                return Color.parseColor("#1976D2");
        }
    }
}
