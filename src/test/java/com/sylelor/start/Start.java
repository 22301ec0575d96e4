package com.sylelor.start;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.sylelor.SylelorTtsService;
import com.sylelor.engine.data.Config;
import com.sylelor.engine.data.model.Gender;
import com.sylelor.engine.data.model.Image;
import com.sylelor.engine.data.model.Language;
import com.sylelor.engine.db.SyleLorDb;
import com.sylelor.engine.vo.State;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program in Robolectric, the host it runs in here (see README):
 * {@code mvn -q test -Dtest=Start#engine [-Dvoices=FILE]}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** The TTS engine service, created by Robolectric's service controller over a voice database. */
    @Test
    public void engine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("general_prefs", Context.MODE_PRIVATE).edit()
                .putString("pref_account", System.getProperty("account", "user@example.com")).commit();
        loadVoices(context);

        SylelorTtsService service = Robolectric.buildService(SylelorTtsService.class).create().get();
        System.out.println("licence: " + ShadowToast.getTextOfLatestToast());
        Method available = SylelorTtsService.class.getDeclaredMethod("onIsLanguageAvailable", String.class, String.class, String.class);
        available.setAccessible(true);
        for (Voice voice : service.onGetVoices()) {
            java.util.Locale locale = voice.getLocale();
            int code = (int) available.invoke(service, locale.getLanguage(), locale.getCountry(), locale.getVariant());
            System.out.println("voice: " + voice.getName() + " " + locale + " " + availability(code)
                    + ", default voice of " + locale.getLanguage() + "-" + locale.getCountry() + ": "
                    + service.onGetDefaultVoiceNameFor(locale.getLanguage(), locale.getCountry(), ""));
        }
    }

    /** Fills the voice database from a catalogue file with each voice's state; an available voice gets an image file. */
    private static void loadVoices(Context context) throws IOException {
        String path = System.getProperty("voices");
        try (Reader reader = path == null || path.isEmpty()
                ? new InputStreamReader(Start.class.getResourceAsStream("/start/voices.json"), "UTF-8")
                : new FileReader(path)) {
            Gson gson = new Gson();
            JsonObject catalogue = gson.fromJson(reader, JsonObject.class);
            List<Gender> genders = gson.fromJson(catalogue.get("genders"), list(Gender.class));
            List<Language> languages = gson.fromJson(catalogue.get("languages"), list(Language.class));
            List<Image> images = gson.fromJson(catalogue.get("images"), list(Image.class));
            List<com.sylelor.engine.data.model.Voice> voices = gson.fromJson(catalogue.get("voices"), list(com.sylelor.engine.data.model.Voice.class));
            SyleLorDb.Companion.getInstanceMainThread(context).voiceDao().updateData(genders, images, languages, voices);
            File dir = new File(Config.INSTANCE.getDataDir(context));
            dir.mkdirs();
            for (com.sylelor.engine.data.model.Voice voice : voices) {
                for (Image image : images) {
                    if (voice.getState() == State.AVAILABLE && image.getId().equals(voice.getImageId())) {
                        Files.write(new File(dir, image.getFilename()).toPath(), voice.getName().getBytes("UTF-8"));
                    }
                }
            }
        }
    }

    private static Type list(Class<?> type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }

    private static String availability(int code) {
        switch (code) {
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE: return "LANG_COUNTRY_VAR_AVAILABLE";
            case TextToSpeech.LANG_COUNTRY_AVAILABLE: return "LANG_COUNTRY_AVAILABLE";
            case TextToSpeech.LANG_AVAILABLE: return "LANG_AVAILABLE";
            case TextToSpeech.LANG_MISSING_DATA: return "LANG_MISSING_DATA";
            default: return "LANG_NOT_SUPPORTED";
        }
    }
}
