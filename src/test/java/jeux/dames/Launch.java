/*
 * Starts the app as App.start does, prints the text of each shown button beside the robot button,
 * then draws the window's root view into a bitmap and writes it as a PNG, printing the file's
 * path. Native graphics mode makes the draw call render real pixels.
 */
package jeux.dames;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jeux.dames.ui.MainControler;

/**
 * The README's start command: runs the app from its launcher activity, prints the words of the
 * home page's buttons and saves a screenshot in target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        MainControler main = App.start();
        View root = main.getWindow().getDecorView();
        print(main.findViewById(R.id.play_vs_robot).getParent());
        // The bitmap takes the decor view's laid-out size; the target folder must exist for the
        // file to open.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Only direct Button children that are shown are printed, each in brackets.
     */
    private static void print(Object page) {
        ViewGroup group = (ViewGroup) page;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && child.isShown()) {
                System.out.println("[" + ((Button) child).getText() + "]");
            }
        }
    }
}
