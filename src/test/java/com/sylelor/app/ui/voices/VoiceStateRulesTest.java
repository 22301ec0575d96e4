/*
 * Checks, without the full app, the rules that the voices list and the detail are built on. Voices
 * come from the voice helper with ids of the form "voice-" plus the name, so download maps and the
 * playing id can refer to them by name. VoicesUiModel turns voices into headers and rows,
 * VoicesAdapter and VoicesAdapterDelegate turn rows into chips and clicks, and DetailUiModel
 * chooses the detail's buttons. NetworkBoundResource is checked with a subclass whose only source
 * is a failing database read.
 */
package com.sylelor.app.ui.voices;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.FragmentNavigator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylelor.app.R;
import com.sylelor.app.data.model.ApiResponse;
import com.sylelor.app.repository.NetworkBoundResource;
import com.sylelor.app.ui.detail.DetailUiModel;
import com.sylelor.app.ui.voices.delegates.VoicesAdapterDelegate;
import com.sylelor.app.vo.Action;
import com.sylelor.app.vo.DownloadStatus;
import com.sylelor.app.vo.Pending;
import com.sylelor.engine.data.model.Gender;
import com.sylelor.engine.data.model.Image;
import com.sylelor.engine.data.model.Language;
import com.sylelor.engine.data.model.Voice;
import com.sylelor.engine.vo.State;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** The rules the voices list and the detail rest on: grouping, and the action each state offers. */
@RunWith(RobolectricTestRunner.class)
public class VoiceStateRulesTest {

    /**
     * Every voice is female, Czech and priced "€2.99", so the to-buy chips below show that price
     * and only the name and state differ.
     */
    private static Voice voice(String name, State state) {
        Voice voice = new Voice("voice-" + name, name, "female", "img-" + name);
        voice.setState(state);
        voice.setGender(new Gender("female", "Female", "F", 1));
        Image image = new Image("img-" + name, name, "https://apps.company.example/images", name + ".img",
                "md5", "lang-cs", 4, 2048L, 1, null);
        image.setLanguage(new Language("lang-cs", 1, "CZE", "ces", "Czech"));
        voice.setImage(image);
        voice.setPrice("€2.99");
        return voice;
    }

    /**
     * Flattens the model into strings: headers as "[STATE]", voice rows by name.
     */
    private static List<String> items(VoicesUiModel model) {
        List<String> items = new ArrayList<>();
        for (VoiceListItem item : model.getItems()) {
            items.add(item instanceof HeaderItem ? "[" + item.getState() + "]" : ((VoiceItem) item).getData().getName());
        }
        return items;
    }

    @Test
    public void theSystemVoiceHasItsOwnHeaderAndOthersShareOnePerState() {
        // The default flag gives A its own DEFAULT header, ahead of the other states, even though
        // its state is AVAILABLE like B.
        Voice system = voice("A", State.AVAILABLE);
        system.setDefault(true);
        VoicesUiModel model = new VoicesUiModel(Arrays.asList(system, voice("B", State.AVAILABLE),
                voice("C", State.TO_BUY), voice("D", State.TO_BUY)), new HashMap<>(), null);

        // Voices sharing a state share one header, as C and D under TO_BUY do.
        assertEquals(Arrays.asList("[DEFAULT]", "A", "[AVAILABLE]", "B", "[TO_BUY]", "C", "D"), items(model));
    }

    @Test
    public void eachRowOffersTheActionOfItsStateAndDownload() {
        Map<String, DownloadStatus> downloads = new HashMap<>();
        // Waiting has a queued download and Loading one in progress, at 512 of 2048, which the
        // chip shows as 25 %.
        downloads.put("voice-Waiting", new DownloadStatus.Pending("voice-Waiting", Pending.WAITING, 0));
        downloads.put("voice-Loading", new DownloadStatus.Progress("voice-Loading", 512, 2048f));
        VoicesUiModel model = new VoicesUiModel(Arrays.asList(voice("Ready", State.AVAILABLE),
                voice("Playing", State.AVAILABLE), voice("Priced", State.TO_BUY), voice("Free", State.TO_DOWNLOAD),
                voice("Waiting", State.TO_DOWNLOAD), voice("Loading", State.TO_UPDATE)), downloads, "voice-Playing");
        List<String> clicked = new ArrayList<>();
        VoicesAdapter adapter = new VoicesAdapter(new VoicesAdapterDelegate.ItemClickListener() {
            @Override
            public void onClick(String id, FragmentNavigator.Extras extras) {
            }

            @Override
            public void onActionClick(String id, Action action) {
                // TRY is recorded with the text it would speak; every other action by its class
                // name.
                clicked.add(action instanceof Action.TRY ? "TRY " + ((Action.TRY) action).getText()
                        : action.getClass().getSimpleName());
            }
        });
        // A themed context is needed to inflate the rows, and the 1080 × 4000 measure and layout
        // is what makes the RecyclerView create its rows as children.
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        adapter.setModel(model);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        List<String> chips = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows have no action chip and are skipped.
            View chip = list.getChildAt(i).findViewById(R.id.action);
            if (chip != null) {
                chips.add(((TextView) chip).getText().toString());
                chip.performClick();
            }
        }
        // Free has no download yet, so its chip shows a size; Waiting offers Cancel and Loading
        // shows its progress.
        assertEquals(Arrays.asList("Try", "Stop", "€2.99", "2 KB", "Cancel", "25 %"), chips);
        // Try speaks the sample text resource, and a download in progress cancels just as a queued
        // one does.
        assertEquals(Arrays.asList("TRY " + list.getContext().getString(R.string.tts_service_sample_text), "STOP",
                "BUY", "DOWNLOAD", "CANCEL", "CANCEL"), clicked);
    }

    /** The voice list's resource: a database read that fails reaches its subscribers as that failure. */
    @Test
    public void aFailedDatabaseReadEndsTheResourceWithItsError() {
        IllegalStateException unreadable = new IllegalStateException("database unreadable");
        // No check and no fetch, so the resource's only source is the database read.
        NetworkBoundResource<List<Voice>, ApiResponse> resource = new NetworkBoundResource<List<Voice>, ApiResponse>() {
            @Override
            protected Completable checkData(List<Voice> data) {
                return Completable.complete();
            }

            @Override
            protected List<Voice> postProcess(List<Voice> data) {
                return data;
            }

            @Override
            protected boolean shouldCheck() {
                return false;
            }

            @Override
            protected boolean shouldFetch(List<Voice> data) {
                return false;
            }

            @Override
            protected Flowable<Response<ApiResponse>> createCall() {
                return Flowable.empty();
            }

            @Override
            protected Flowable<List<Voice>> loadFromDb() {
                return Flowable.error(unreadable);
            }

            @Override
            protected void saveCallResult(ApiResponse data) {
            }
        };

        // The test subscriber must receive that same exception as the error, not an empty or a
        // success result.
        resource.getAsFlowable().test().assertError(unreadable);
    }

    /** A recycled row bound to a disabled voice no longer acts for the voice it showed before. */
    @Test
    public void aDisabledRowTakesNoTapsMeantForItsEarlierVoice() {
        List<String> clicked = new ArrayList<>();
        // Records any tap on the row or its chip, so an empty list proves neither reached the
        // listener.
        VoicesAdapterDelegate delegate = new VoicesAdapterDelegate(new VoicesAdapterDelegate.ItemClickListener() {
            @Override
            public void onClick(String id, FragmentNavigator.Extras extras) {
                clicked.add("open " + id);
            }

            @Override
            public void onActionClick(String id, Action action) {
                clicked.add("act " + id);
            }
        });
        RecyclerView list = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // One holder bound first to an available voice and then to a disabled one, as a recycled
        // row is.
        RecyclerView.ViewHolder row = delegate.onCreateViewHolder(list);
        delegate.onBindViewHolder(Arrays.<VoiceListItem>asList(new VoiceItem(voice("Ready", State.AVAILABLE), null, false)), 0, row, new ArrayList<Object>());
        delegate.onBindViewHolder(Arrays.<VoiceListItem>asList(new VoiceItem(voice("Gone", State.DISABLED), null, false)), 0, row, new ArrayList<Object>());

        // After the rebind, neither tapping the row nor its action chip may reach the listener for
        // Ready or for Gone.
        row.itemView.performClick();
        row.itemView.findViewById(R.id.action).performClick();
        assertEquals(new ArrayList<>(), clicked);
    }

    @Test
    public void theDetailShowsTheButtonsOfItsStateAndDownload() {
        DownloadStatus waiting = new DownloadStatus.Pending("voice-X", Pending.WAITING, 0);
        // A TO_UPDATE voice offers download until a download is queued, and then only cancel.
        Object[][] cases = {
                // state, download status, buy, download, cancel, uninstall
                {State.TO_BUY, null, true, false, false, false},
                {State.TO_DOWNLOAD, null, false, true, false, false},
                {State.TO_UPDATE, null, false, true, false, false},
                {State.TO_UPDATE, waiting, false, false, true, false},
                {State.AVAILABLE, null, false, false, false, true}};
        for (Object[] c : cases) {
            DetailUiModel model = new DetailUiModel(voice("X", (State) c[0]), (DownloadStatus) c[1]);
            // Arrays.toString(c) names the failing case in the assertion message.
            assertEquals(Arrays.toString(c), Arrays.asList(c[2], c[3], c[4], c[5]), Arrays.asList(
                    model.getBuyVisible(), model.getDownloadVisible(), model.getCancelVisible(), model.getUninstallVisible()));
        }
    }
}
