package jeux.dames;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jeux.dames.ui.MainControler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Scratch {
    static void shot(android.app.Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void walk() throws Exception {
        MainControler main = App.start();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.pager);
        main.findViewById(R.id.info).performClick();
        App.idle(1);
        System.out.println("page " + pager.getCurrentItem());
        shot(main, "howto");
        main.onBackPressed();
        App.idle(1);
        System.out.println("page " + pager.getCurrentItem());
        main.findViewById(R.id.settings).performClick();
        App.idle(1);
        System.out.println("page " + pager.getCurrentItem());
        shot(main, "settings");
        main.onBackPressed();
        App.idle(1);
        main.findViewById(R.id.play_vs_kabour).performClick();
        App.idle(1);
        shot(main, "kabour");
        main.onBackPressed();
        App.idle(1);
        main.findViewById(R.id.play_vs_player).performClick();
        App.idle(1);
        shot(main, "friendsetup");
        main.findViewById(R.id.play).performClick();
        App.idle(1);
        shot(main, "friend");
        for (int i = 0; i < 12; i++) { main.onBackPressed(); App.idle(1); }
        jeux.dames.ui.rating.RateDialog d = new jeux.dames.ui.rating.RateDialog(main);
        android.view.View v = d.getWindow().getDecorView();
        d.show();
        System.out.println("dialog " + d.isShowing());
    }

    static jeux.dames.model.Position pos(int column, int row) {
        jeux.dames.model.Position p = new jeux.dames.model.Position();
        p.column = column;
        p.row = row;
        return p;
    }
}
