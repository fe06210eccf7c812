/*
 * Lists the binding sources in the app's databinding source folder, loads each compiled class of
 * the same name, and calls its static inflate(LayoutInflater) under the app theme. Classes that
 * are not on the classpath are only printed. Inflate failures and null roots are collected and
 * reported together in one assertion, so every broken binding shows at once. A second test checks
 * that ids in com.telrolin.R resolve to the expected entry names and values in the app's
 * resources.
 */
package com.draralor.rrt.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.draralor.rrt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of the app through its binding class: bind throws when a bound view is
 * missing from the layout or has another type, so each binding must match its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts are inflated under R.style.AppTheme, so the theme attributes they reference
        // resolve as they do in the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The path is relative to the working directory, so the test must run from the module
        // root. If the folder is missing, list() returns null and the for-each loop below throws
        // NullPointerException.
        String[] sources = new File("src/main/java/com/draralor/rrt/databinding").list();
        List<String> notBuilt = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        for (String source : sources) {
            // Strips the extension to get the simple class name, e.g. XBinding.java becomes
            // XBinding.
            String name = source.replace(".java", "");
            Class<?> type;
            try {
                type = Class.forName("com.draralor.rrt.databinding." + name);
            } catch (ClassNotFoundException e) {
                notBuilt.add(name);
                continue;
            }
            try {
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class)
                        .invoke(null, inflater);
                View root = binding.getRoot();
                if (root == null) {
                    failed.add(name + ": no root");
                }
                // The class is counted even when its root is null, because that case has already
                // been recorded in failed.
                inflated++;
            } catch (InvocationTargetException e) {
                failed.add(name + ": " + e.getCause());
            }
        }
        if (!notBuilt.isEmpty()) {
            System.out.println("Binding classes not in the build yet (their view classes are missing): " + notBuilt);
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
        // Fails a run in which every class was missing, which would otherwise pass with nothing
        // checked.
        assertTrue("no binding class in the build", inflated > 0);
    }

    /** com.telrolin.R is hand-written: res/values/public.xml must keep its ids on the same resources. */
    @Test
    public void handWrittenLibraryIdsReachTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("fileEndingPdf", res.getResourceEntryName(com.telrolin.R.array.fileEndingPdf));
        assertTrue(java.util.Arrays.asList(res.getStringArray(com.telrolin.R.array.fileEndingWord)).contains(".docx"));
        // Expects 0, which is a colour with zero alpha and zero RGB.
        assertEquals(0, res.getColor(com.telrolin.R.color.transparent, null));
        assertEquals("black_alpha", res.getResourceEntryName(com.telrolin.R.color.black_alpha));
    }
}
