/*
 * Goes from the package's launch intent to a running BaseActivity backed by the test server, then
 * reports the home screen in three ways: an indented print of the visible texts, the drawer
 * adapter's titles, and a bitmap of the decor view. Native graphics mode is what lets the drawing
 * step produce real pixels. Nothing is asserted. The run fails only if a step throws, for example
 * when there is no launch intent or the file cannot be written.
 */
package com.norradex.inforino.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norradex.inforino.core.api.dto.DrawerButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the app from its manifest under Robolectric against the back-end stand-in,
 * waits for the home screen, prints what it shows and saves target/home.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server is started before the activity so that the app's first requests reach it.
        // start() returns the address that is printed.
        System.out.println("Back end: " + TestServer.start());
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The component is only printed. The activity built below is BaseActivity whichever class
        // the intent names.
        System.out.println("Launcher activity: " + intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // The home fragment is added asynchronously, so the wait lasts until it exists and has
        // created its view.
        TestServer.waitFor(() -> home(activity) != null && home(activity).getView() != null);
        System.out.println("Home screen: " + home(activity).getClass().getSimpleName()
                + ", title: " + ((BaseActivity) activity).getTitle());
        View root = activity.getWindow().getDecorView();
        print(root, "");
        ListAdapter drawer = ((ListView) activity.findViewById(R.id.drawer_list)).getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            System.out.println("Drawer: " + ((DrawerButton) drawer.getItem(i)).getTitle());
        }
        // The bitmap takes the size the decor view got from setup(). A zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist. Try-with-resources closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static Fragment home(Activity activity) {
        // The home screen is whichever fragment is in the main_content container.
        return ((BaseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses are printed too, but empty texts are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
