/*
 * Static helpers with no state. capitalize writes into a StringBuilder supplied by the caller, so
 * callers pass a fresh one per call. setStarDrawable loads a drawable resource into an ImageView.
 */
package app.text;

import android.content.Context;
import android.widget.ImageView;

public class TextCapitalizer {

    /**
     * Appends s.substring(start, end) upper-cased and then s.substring(rest) to builder and
     * returns the result, so capitalize("music", 0, 1, new StringBuilder(), 1) gives "Music". An
     * empty s is returned as it is.
     */
    public static String capitalize(String s, int start, int end, StringBuilder builder, int rest) {
        // Checked first because substring(start, end) with end 1 would throw on an empty string.
        if (s.length() == 0) {
            return s;
        }
        builder.append(s.substring(start, end).toUpperCase());
        builder.append(s.substring(rest));
        return builder.toString();
    }

    /**
     * Shows the drawable with the given id in imageView.
     */
    public static void setStarDrawable(Context context, int drawableId, ImageView imageView) {
        imageView.setImageDrawable(context.getResources().getDrawable(drawableId));
    }
}
