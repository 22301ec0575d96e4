/*
 * Test helpers for engine tests. resetSingletons closes and clears the stored database instances
 * and resets the singleton holders. storeAccount writes an account preference. fillVoices and
 * noVoices put a voice catalogue, or an empty one, into the database.
 */
package com.sylelor;

import android.content.Context;

import com.sylelor.engine.data.Config;
import com.sylelor.engine.data.model.Gender;
import com.sylelor.engine.data.model.Image;
import com.sylelor.engine.data.model.Language;
import com.sylelor.engine.data.model.Voice;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.repository.EngineRepository;
import com.sylelor.engine.util.LicensingUtils;
import com.sylelor.engine.vo.State;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import kotlin.jvm.functions.Function1;

/** Test data for the engine: a stored account, a voice catalogue and a voice image file. */
public final class EngineFixture {
    /**
     * Names given to the two voices in fillVoices, so tests can look them up.
     */
    public static final String CZECH_VOICE = "Eliska";
    public static final String ENGLISH_VOICE = "Peter";

    /**
     * Holds static helpers only; no instances are made.
     */
    private EngineFixture() {
    }

    /** Process-wide singletons outlive a test in Robolectric's shared sandbox: start each test afresh. */
    public static void resetSingletons() throws Exception {
        // Both database fields are static, so they are read with a null receiver. An instance
        // still set is closed before its field is cleared, and a null one is skipped.
        for (String name : new String[]{"INSTANCE_MAIN_THREAD", "INSTANCE_NOT_MAIN_THREAD"}) {
            Field field = SyleLorDb.class.getDeclaredField(name);
            field.setAccessible(true);
            SyleLorDb db = (SyleLorDb) field.get(null);
            if (db != null) {
                db.close();
            }
            field.set(null, null);
        }
        resetHolder(EngineRepository.Companion, EngineRepository.class);
        resetHolder(LicensingUtils.Companion, LicensingUtils.class);
    }

    /**
     * Points the holder's creator at a function that builds a new instance through the type's
     * Context constructor, which is made accessible for reflection, and clears the cached
     * instance. holder must be a SingletonHolder, or setting its fields throws.
     */
    private static void resetHolder(Object holder, Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        Field creator = SingletonHolder.class.getDeclaredField("creator");
        creator.setAccessible(true);
        creator.set(holder, (Function1<Object, Object>) context -> {
            // Function1 cannot throw checked exceptions, so reflective failures are rethrown as
            // IllegalStateException.
            try {
                return constructor.newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        Field instance = SingletonHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(holder, null);
    }

    public static void storeAccount(Context context) {
        // commit writes synchronously, so the preference is stored before the test goes on.
        context.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putString("pref_account", "user@example.com").commit();
    }

    /** A Czech voice that is available (its image file exists) and an English one still to download. */
    public static void fillVoices(Context context) throws IOException {
        Language czech = new Language("lang-cs", 1, "CZE", "ces", "Czech");
        Language english = new Language("lang-en", 2, "USA", "eng", "English");
        Image czechImage = new Image("img-cs", "f1", "https://apps.company.example/images", "ces_f1.img",
                "md5-cs", "lang-cs", 4, 16L, 1, "std");
        Image englishImage = new Image("img-en", "m1", "https://apps.company.example/images", "eng_m1.img",
                "md5-en", "lang-en", 4, 16L, 1, "std");
        // Each voice's gender and image ids match the Gender and Image rows passed in the same
        // updateData call, as the voices table's foreign keys require.
        Voice eliska = new Voice("voice-cs", CZECH_VOICE, "female", "img-cs");
        eliska.setState(State.AVAILABLE);
        Voice peter = new Voice("voice-en", ENGLISH_VOICE, "male", "img-en");
        peter.setState(State.TO_DOWNLOAD);
        SyleLorDb.Companion.getInstanceMainThread(context).voiceDao().updateData(
                Arrays.asList(new Gender("female", "Female", "F", 1), new Gender("male", "Male", "M", 0)),
                Arrays.asList(czechImage, englishImage),
                Arrays.asList(czech, english),
                Arrays.asList(eliska, peter));
        // Only the Czech voice's image file is written, named as in its Image row; the English
        // voice gets none. mkdirs creates the data directory when it is missing.
        File image = new File(Config.INSTANCE.getDataDir(context), "ces_f1.img");
        image.getParentFile().mkdirs();
        // try-with-resources closes the stream even if the write fails.
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("voice image".getBytes());
        }
    }

    public static void noVoices(Context context) {
        // Passes an empty list in each of the four places that fillVoices fills.
        SyleLorDb.Companion.getInstanceMainThread(context).voiceDao().updateData(Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }
}
