/*
 * Robolectric tests check that the app's generated resource IDs, manifest entries, themes and ad
 * view attributes resolve as expected. Each test instance gets the Application and its Resources
 * once, and the tests share no other state and need no order.
 */
package com.brarora.insta;

import static android.R.attr.*;
import static org.junit.Assert.*;

import android.content.pm.*;
import android.content.res.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Each ID must map back to "package:type/name". Dots are turned into underscores because
        // field names can't hold dots, so Theme.IAPTheme matches the field Theme_IAPTheme.
        // styleable is skipped since its fields are attribute arrays and indexes, not resource
        // IDs.
        for (Class<?> r : new Class<?>[] {R.class, com.google.android.gms.gass.R.class})
            for (Class<?> type : r.getClasses())
                if (!type.getSimpleName().equals("styleable"))
                    for (java.lang.reflect.Field f : type.getFields())
                        assertEquals("com_brarora_insta:" + type.getSimpleName() + "/" + f.getName(),
                                res.getResourceName(f.getInt(null)).replace('.', '_'));
    }

    @Test
    public void manifestUsesResources() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertEquals(res.getInteger(R.integer.google_play_services_version), info.metaData.getInt("com.google.android.gms.version"));
    }

    private boolean hasNoTitleAnd(int style, int attr) {
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(style, true);
        // Index 0 holds windowNoTitle and index 1 the given attr. Both default to false, so an
        // unset attribute fails the check.
        TypedArray a = theme.obtainStyledAttributes(new int[] {windowNoTitle, attr});
        return a.getBoolean(0, false) && a.getBoolean(1, false);
    }

    @Test
    public void themesApply() {
        assertTrue(hasNoTitleAnd(R.style.UnityThemeSelector, windowFullscreen));
        assertTrue(hasNoTitleAnd(R.style.Theme_IAPTheme, windowIsTranslucent));
    }

    @Test
    public void adViewAttributesAreRead() {
        // Only adSize and adUnitId are set, so adSizes must read back as null.
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER").addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        assertNull(a.getString(R.styleable.AdsAttrs_adSizes));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    }
}
