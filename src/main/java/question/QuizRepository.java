package question;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.welratec.wosp.ui.quiz.QuizAnswerIndex;
import pl.welratec.wosp.ui.quiz.QuizLevelType;
import pl.welratec.wosp.ui.quiz.QuizQuestionType;

/** The quiz bank read from res/raw/quiz_resources, sorted by stage and then by index. */
public final class QuizRepository {
    public static QuizRepository instance;
    public boolean loaded;
    public ArrayList<QuestionEntry> entries;

    public static final class QuestionEntry implements Comparable<QuestionEntry> {
        public final QuizLevelType level;
        public String code;
        public int index;
        public String image;
        public ArrayList<Variant> variants = new ArrayList<>();
        public Collection<Variant> usedVariants = new ArrayList<>();

        /**
         * Keys: "code", "index", "image" and "variants"; each variant has "type", "title",
         * "answers" ([{"text", "description"}]), "correctIndexes", "fixedOrder", and for image
         * questions "hits" and "areas" ([[left, top, right, bottom]]).
         */
        public QuestionEntry(JSONObject json, QuizLevelType level) throws JSONException {
            this.level = level;
            code = json.getString("code");
            index = json.getInt("index");
            image = json.optString("image", null);
            JSONArray variantsJson = json.getJSONArray("variants");
            for (int i = 0; i < variantsJson.length(); i++) {
                variants.add(new Variant(variantsJson.getJSONObject(i)));
            }
        }

        @Override
        public int compareTo(QuestionEntry other) {
            int byLevel = Integer.compare(level.getIndex(), other.level.getIndex());
            return byLevel != 0 ? byLevel : Integer.compare(index, other.index);
        }

        public static final class Variant {
            public Collection<Integer> hits;
            public QuizQuestionType type;
            public String title;
            public ArrayList<QuizArea> areas;
            public ArrayList<QuizAnswer> answers = new ArrayList<>();
            public Collection<QuizAnswerIndex> correctIndexes = new ArrayList<>();
            public boolean fixedOrder;

            Variant(JSONObject json) throws JSONException {
                type = QuizQuestionType.byName.get(json.getString("type"));
                title = json.getString("title");
                fixedOrder = json.optBoolean("fixedOrder", false);
                JSONArray answersJson = json.optJSONArray("answers");
                for (int i = 0; answersJson != null && i < answersJson.length(); i++) {
                    QuizAnswer answer = new QuizAnswer();
                    answer.text = answersJson.getJSONObject(i).optString("text", null);
                    answer.description = answersJson.getJSONObject(i).optString("description", null);
                    answers.add(answer);
                }
                JSONArray correct = json.optJSONArray("correctIndexes");
                for (int i = 0; correct != null && i < correct.length(); i++) {
                    correctIndexes.add(QuizAnswerIndex.indexByValue.get(correct.getInt(i)));
                }
                JSONArray hitsJson = json.optJSONArray("hits");
                if (hitsJson != null) {
                    hits = new ArrayList<>();
                    for (int i = 0; i < hitsJson.length(); i++) {
                        hits.add(hitsJson.getInt(i));
                    }
                }
                JSONArray areasJson = json.optJSONArray("areas");
                if (areasJson != null) {
                    areas = new ArrayList<>();
                    for (int i = 0; i < areasJson.length(); i++) {
                        JSONArray r = areasJson.getJSONArray(i);
                        QuizArea area = new QuizArea();
                        area.bounds = new Rect(r.getInt(0), r.getInt(1), r.getInt(2), r.getInt(3));
                        areas.add(area);
                    }
                }
            }
        }
    }
}
