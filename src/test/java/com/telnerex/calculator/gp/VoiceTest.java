/*
 * Drives the voice calculator screen in Robolectric. UtteranceSource queues the text the
 * recognizer will hear, and a click on the start button runs recognition. Idling the main looper
 * delivers the result, which is parsed into an expression, evaluated, shown and saved through
 * RecordDao. setUp clears the queued utterances and the stored records before each test, so no
 * test sees another's data. The last test checks ChineseExpressionParser and CalculatorUtils
 * directly, without a screen.
 */
package com.telnerex.calculator.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.mlsdk.asr.UtteranceSource;
import com.telnerex.calculator.gp.dao.RecordDao;
import com.telnerex.calculator.gp.model.VoiceData;
import com.telnerex.calculator.gp.utils.CalculatorUtils;
import com.telnerex.calculator.gp.utils.ChineseExpressionParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        UtteranceSource.clear();
        new RecordDao(app).clear();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each test calls this after a click, so results posted to the main thread are handled before
     * the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spokenSumIsShownSavedAndCopiedAndNonsenseCannotBeComputed() {
        // With the permission granted, the start button begins recognition instead of opening the
        // permission panel shown in the second test.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceHuaweiActivity activity = Robolectric.buildActivity(VoiceHuaweiActivity.class, new Intent()).setup().get();

        // The trailing full stop and spaces must not reach the expression, which comes out as
        // "3+5×2".
        UtteranceSource.say("三加五乘二。  ");
        activity.findViewById(R.id.start_bt).performClick();
        // Until the looper is idled, recognition is still running and the button reads as the stop
        // label.
        assertEquals("停止说话", text(activity, R.id.start_text));
        idle();
        assertEquals("3+5×2", text(activity, R.id.expression_text));
        // Multiplication binds first: 3 + 5×2 = 13.
        assertEquals("13", text(activity, R.id.result_text));
        assertEquals("开始说话", text(activity, R.id.start_text));
        List<VoiceData> saved = new RecordDao(app).getAll();
        assertEquals(1, saved.size());
        assertEquals("3+5×2", saved.get(0).getEquation());
        assertEquals("13", saved.get(0).getResult());

        // Clicking the expression copies it to the clipboard.
        activity.findViewById(R.id.expression_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3+5×2", clipboard.getText().toString());

        // Start and stop at once, then start again: the stopped recognizer must not be the one that is reused.
        activity.findViewById(R.id.start_bt).performClick();
        // This second click stops the recognizer that the click above started.
        activity.findViewById(R.id.start_bt).performClick();
        UtteranceSource.say("今天天气很好");
        activity.findViewById(R.id.start_bt).performClick();
        idle();
        // Text with no numbers yields the "cannot compute" label and is not saved.
        assertEquals("无法计算", text(activity, R.id.result_text));
        assertEquals("开始说话", text(activity, R.id.start_text));
        UtteranceSource.say("九减二");
        activity.findViewById(R.id.start_bt).performClick();
        assertEquals("停止说话", text(activity, R.id.start_text));
        idle();
        assertEquals("7", text(activity, R.id.result_text));
        // The screen's list has one item, while the store holds two records: 13 and 7.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(2, new RecordDao(app).getAll().size());
    }

    @Test
    public void withoutTheRecordPermissionThePermissionPanelShows() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceHuaweiActivity activity = Robolectric.buildActivity(VoiceHuaweiActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.start_bt).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_dialog).getVisibility());
        // The start click asks for RECORD_AUDIO and leaves the label at "start".
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("开始说话", text(activity, R.id.start_text));
    }

    @Test
    public void historyListsNewestFirstAndClears() {
        RecordDao dao = new RecordDao(app);
        // Inserts two records, 1+1=2 at time 1000 and 2×3=6 at time 2000.
        for (long time = 1000; time <= 2000; time += 1000) {
            VoiceData data = new VoiceData();
            data.setCreatedTime(time);
            data.setEquation(time == 1000 ? "1+1" : "2×3");
            data.setResult(time == 1000 ? "2" : "6");
            dao.insert(data);
        }
        VoiceHuaweiActivity voice = Robolectric.buildActivity(VoiceHuaweiActivity.class, new Intent()).setup().get();
        voice.findViewById(R.id.history_bt).performClick();
        // The history button starts VoiceHistoryActivity, which the test then builds from that
        // same captured intent.
        Intent started = shadowOf(voice).getNextStartedActivity();
        assertEquals(VoiceHistoryActivity.class.getName(), started.getComponent().getClassName());

        VoiceHistoryActivity history = Robolectric.buildActivity(VoiceHistoryActivity.class, started).setup().get();
        idle();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 holds the later record, and its equation is shown with "=" appended.
        assertEquals("2×3=", ((TextView) list.getChildAt(0).findViewById(R.id.tv_equation)).getText().toString());
        assertEquals("6", ((TextView) list.getChildAt(0).findViewById(R.id.tv_result)).getText().toString());

        // Clear empties both the adapter and the stored records.
        history.findViewById(R.id.clear_bt).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(new RecordDao(app).getAll().isEmpty());
    }

    @Test
    public void parserTurnsSpeechIntoEvaluatorSyntax() {
        // The trailing question "等于多少" is dropped. "二除六" is read as six divided by two, giving
        // "6/2".
        assertEquals("3+5×2", ChineseExpressionParser.convertExpression("三加五乘二等于多少"));
        assertEquals("6/2", ChineseExpressionParser.convertExpression("二除六"));
        assertEquals("(1+2)×3", ChineseExpressionParser.convertExpression("左括号一加二右括号乘三"));
        // An average of two numbers becomes their parenthesised sum over 2. "三亿五万" is 3×10^8 +
        // 5×10^4 = 300050000.
        assertEquals("(3+5)/2", ChineseExpressionParser.convertExpression("三和五的平均值"));
        assertEquals("300050000", ChineseExpressionParser.convertExpression("三亿五万"));
        assertEquals("((1+2)×3)", ChineseExpressionParser.convertExpression("左括号左括号一加二右括号乘三右括号"));
        assertEquals("2^(3)", ChineseExpressionParser.convertExpression("二的三次方"));
        assertEquals("50%", ChineseExpressionParser.convertExpression("五十百分号"));
        assertEquals("sin(30)×2", ChineseExpressionParser.convertExpression("正弦三十乘二"));
        assertEquals("asin(0.5)", ChineseExpressionParser.convertExpression("反正弦零点五"));
        assertEquals("lcm(3,6)", ChineseExpressionParser.convertExpression("三和六的最小公倍数"));
        // The lcm call is expanded before normalize, and evaluateSafely returns the result as a
        // string.
        assertEquals("6", CalculatorUtils.evaluateSafely(app, CalculatorUtils.normalize(CalculatorUtils.expandFunction("lcm(3,6)", "lcm")), false, false));
        assertEquals("-2", CalculatorUtils.evaluateSafely(app, CalculatorUtils.normalize("6÷-3"), false, false));
        // Nested roots: √16 = 4, then √4 = 2.
        assertEquals("2", CalculatorUtils.evaluateSafely(app, CalculatorUtils.normalize("√√16"), false, false));
        assertEquals("13", CalculatorUtils.evaluateSafely(app, CalculatorUtils.normalize("3+5×2"), false, false));
        assertEquals("3", CalculatorUtils.evaluateSafely(app, CalculatorUtils.normalize("6/2"), false, false));
    }
}
