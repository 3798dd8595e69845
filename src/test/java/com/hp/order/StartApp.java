package com.hp.order;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hp.order.view.activity.LoaddingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.StubServer;

/**
 * The README's start example, not one of the tests: starts the backend replacement, points the app
 * at it, launches LoaddingActivity as the launcher does and saves the first screen as
 * target/start-screen.png. Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("hp.api.url", server.apiUrl());
        System.setProperty("hp.translate.url", server.translateUrl());
        LoaddingActivity activity = Robolectric.buildActivity(LoaddingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath() + ", backend at " + server.apiUrl());
        server.stop();
    }
}
