/*
 * Parses quiz bank entries from JSON, each tied to a level and holding a list of variants.
 * QuestionEntry reads its required fields and builds one Variant per element of "variants".
 * Variant reads its required type and title, then turns the optional arrays into answers, correct
 * indexes, rectangles and hit counts. Entries sort first by level index, then by their own index.
 */
package question;

import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

import pl.welratec.wosp.ui.quiz.QuizAnswerIndex;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.ui.quiz.QuizQuestionType;

/**
 * The quiz bank of the process, filled once by App from raw/quiz_resources and sorted by level and
 * index, so that entries [10 * stage, 10 * (stage + 1)) are one level's questions.
 */
public class QuizRepository {
    public static QuizRepository instance;
    public boolean loaded;
    public ArrayList<QuestionEntry> entries = new ArrayList<>();

    /**
     * One bank entry: {"code", "index", "image", "variants": [variant, ...]}.
     */
    public static class QuestionEntry implements Comparable<QuestionEntry> {
        public final QuizLevelType level;
        public String code;
        public int index;
        public String image;
        public ArrayList<Variant> variants = new ArrayList<>();
        public final Collection<Variant> usedVariants = new ArrayList<>();

        /**
         * getString, getInt and getJSONArray throw JSONException when a key is missing or has the
         * wrong type, so one malformed entry aborts its construction.
         */
        public QuestionEntry(JSONObject json, QuizLevelType level) throws JSONException {
            this.level = level;
            code = json.getString("code");
            index = json.getInt("index");
            image = json.getString("image");
            JSONArray list = json.getJSONArray("variants");
            for (int i = 0; i < list.length(); i++) {
                variants.add(new Variant(list.getJSONObject(i)));
            }
        }

        @Override
        public int compareTo(QuestionEntry other) {
            // The order comes from subtracting indexes: level indexes 1 and 2 give -1, so the
            // first entry sorts earlier. Equal levels fall through to the entry index.
            if (level.getIndex() != other.level.getIndex()) {
                return level.getIndex() - other.level.getIndex();
            }
            return index - other.index;
        }

        /**
         * {"type", "title", "answers": [{"text", "image"}], "correct": [0..2], "fixedOrder",
         * "areas": [[left, top, right, bottom]], "hits": [n per area]}; the last five are optional.
         */
        public static class Variant {
            public QuizQuestionType type;
            public String title;
            public ArrayList<QuizAnswer> answers;
            public final Collection<QuizAnswerIndex> correctIndexes = new ArrayList<>();
            public boolean fixedOrder;
            public ArrayList<QuizArea> areas;
            public ArrayList<Integer> hits;

            public Variant(JSONObject json) throws JSONException {
                type = QuizQuestionType.byName.get(json.getString("type"));
                title = json.getString("title");
                // A missing "fixedOrder" reads as false.
                fixedOrder = json.optBoolean("fixedOrder", false);
                JSONArray list = json.optJSONArray("answers");
                // Without an "answers" array the field stays null rather than empty. The same
                // holds for areas and hits below, while correctIndexes is always an empty
                // collection to begin with.
                if (list != null) {
                    answers = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        QuizAnswer answer = new QuizAnswer();
                        answer.text = item.optString("text", "");
                        // Passing null as the fallback leaves imageName null when "image" is
                        // absent. A missing "text" becomes an empty string.
                        answer.imageName = item.optString("image", null);
                        answers.add(answer);
                    }
                }
                list = json.optJSONArray("correct");
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        // Each number in "correct" is looked up in indexByValue, and the result is
                        // added in array order.
                        correctIndexes.add(QuizAnswerIndex.indexByValue.get(list.getInt(i)));
                    }
                }
                list = json.optJSONArray("areas");
                if (list != null) {
                    areas = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONArray r = list.getJSONArray(i);
                        QuizArea area = new QuizArea();
                        // Each area is four ints taken as left, top, right, bottom. For example,
                        // [10, 20, 110, 70] gives a 100 by 50 rectangle. An inner array shorter
                        // than four makes getInt throw.
                        area.bounds = new Rect(r.getInt(0), r.getInt(1), r.getInt(2), r.getInt(3));
                        areas.add(area);
                    }
                }
                list = json.optJSONArray("hits");
                if (list != null) {
                    hits = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        // Hit counts are kept in array order, one per element.
                        hits.add(list.getInt(i));
                    }
                }
            }
        }
    }
}
