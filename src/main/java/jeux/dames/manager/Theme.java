package jeux.dames.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * A level theme: its id, icon and name, and the raw sounds that SoundManager loads for it.
 */
public class Theme {
    public final int id;
    public final int iconResId;
    public final int nameResId;
    /**
     * Both lists start empty and are filled after construction; final fixes each list, not its
     * contents.
     */
    public final List<Integer> primaryIds = new ArrayList<>();
    public final List<Integer> secondaryIds = new ArrayList<>();

    public Theme(int id, int iconResId, int nameResId) {
        this.id = id;
        this.iconResId = iconResId;
        this.nameResId = nameResId;
    }
}
