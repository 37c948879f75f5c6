/*
 * Robolectric tests that check the generated resource tables against the resources the runtime
 * resolves, and that every layout, menu and drawable loads. The first test walks both R classes by
 * reflection and compares each int field with the package, type and entry name that Resources
 * reports for it. The second builds a SplashActivity and feeds every layout, menu and drawable id
 * through the matching inflater or loader. The third builds an attribute set by hand and reads it
 * back through the MapAttrs styleable.
 */
package com.dravetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyFieldOfBothRClassesResolvesToItsOwnResource() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        // The library's R class is checked against the "com.dravetec" package too, so its ids must
        // resolve within the application's merged resource table.
        for (Class<?> r : new Class<?>[] {R.class, me.leolin.shortcutbadger.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field field : type.getFields()) {
                    // Only int fields are checked; int[] fields such as styleable.MapAttrs itself
                    // are skipped.
                    if (field.getType() != int.class) {
                        continue;
                    }
                    int value = field.getInt(null);
                    // A styleable int field is an index into the MapAttrs array, not a resource
                    // id. For example, MapAttrs_mapType must point at the attr whose entry name is
                    // "mapType".
                    if (type.getSimpleName().equals("styleable")) {
                        int[] mapAttrs = (int[]) type.getField("MapAttrs").get(null);
                        assertEquals(field.getName(), "MapAttrs_" + resources.getResourceEntryName(mapAttrs[value]));
                    } else {
                        String name = field.getName();
                        assertEquals(name, "com.dravetec", resources.getResourcePackageName(value));
                        assertEquals(name, type.getSimpleName(), resources.getResourceTypeName(value));
                        // Style entry names use dots where the field uses underscores, so a field
                        // named Theme_App must resolve to the entry "Theme.App".
                        assertEquals(type.getSimpleName().equals("style") ? name.replace('_', '.') : name,
                                resources.getResourceEntryName(value));
                    }
                    checked++;
                }
            }
        }
        // The total must match exactly, so adding or removing a resource in either R class also
        // requires changing this count.
        assertEquals(2 * 572, checked);
    }

    @Test
    public void everyLayoutAndMenuInflatesAndEveryDrawableLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        for (Field field : R.layout.class.getFields()) {
            // Passing the parent with attachToRoot false lets the parent supply layout params
            // without adding each view to it.
            assertNotNull(field.getName(), inflater.inflate(field.getInt(null), parent, false));
        }
        for (Field field : R.menu.class.getFields()) {
            // A fresh PopupMenu for each menu keeps items from earlier inflations out of the menu
            // being inflated.
            PopupMenu popup = new PopupMenu(activity, parent);
            activity.getMenuInflater().inflate(field.getInt(null), popup.getMenu());
        }
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), activity.getResources().getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void mapAttrsReadsMapTypeAndCameraZoom() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mapType, "satellite")
                .addAttribute(R.attr.cameraZoom, "12.5")
                .build();
        TypedArray values = RuntimeEnvironment.getApplication().obtainStyledAttributes(attributes, R.styleable.MapAttrs);
        // The string "satellite" must be mapped to the enum value 2 declared for mapType; -1 is
        // returned only if the attribute is missing.
        assertEquals(2, values.getInt(R.styleable.MapAttrs_mapType, -1));
        assertEquals(12.5f, values.getFloat(R.styleable.MapAttrs_cameraZoom, 0f), 0f);
        // The TypedArray goes back to the shared pool, so it must not be read after this call.
        values.recycle();
    }
}
