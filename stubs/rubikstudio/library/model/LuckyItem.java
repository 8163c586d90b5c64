package rubikstudio.library.model;

/**
 * Replacement for the LuckyWheel library: one slice of the wheel.
 */
public class LuckyItem {
    public String text;     // drawn on the slice
    public int icon;        // drawable id, kept but not drawn
    public int color;       // the slice's colour
}
