// Part of the stand-in for the app's backend (AppConstant.MAIN_URL, see Backend): its contest
// endpoints.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Contest endpoints: the contest home, the entry check, the weekly quiz, the monthly and bumper
 * contests, answers, the previous week's quiz and the winners.
 *
 * The seed's "contests" list holds each contest: id, type ("week", "month" or "bumper"), number,
 * title, banner image, gifts (prizes in winning order: name, image), sponsor logos, questions (id,
 * question, image, four answers, the key of the right one, and unlocks_in_days) and answers farmers
 * gave before (farmer_id, question_id, answer key, in_days). Times are given in days from the
 * moment the backend starts (starts_in_days, ends_in_days), so the current week's quiz is always
 * open. Answers, given and right, are kept as the keys the app reads back ("answer_1" ..
 * "answer_4"): the option text the app sends is turned into its key. A farmer's score in a contest
 * is the share of its questions answered right, in percent. Once a contest has ended, its winners
 * are the farmers with the most right answers (the earlier last answer first on a tie), one per
 * gift; the monthly and bumper prizes go only to farmers who referred at least 10 and 20 friends.
 * Times are sent as "dd.MM.yyyy, HH:mm:ss", which the app reads in the device's time zone.
 */
public final class Contests {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Map<Backend, Contests> STATE = Collections.synchronizedMap(new WeakHashMap<Backend, Contests>());

    /** A contest as the backend keeps it; times in epoch milliseconds. */
    public static final class Contest {
        public String id;
        public String type;
        public int number;
        public String title;
        public String image;
        public long starts;
        public long ends;
        public final List<String[]> gifts = new ArrayList<>();
        public final List<String> sponsors = new ArrayList<>();
        public final List<Question> questions = new ArrayList<>();
        /** Each answer: {farmer_id, question_id, answer key, time in epoch milliseconds}. */
        public final List<String[]> answers = new ArrayList<>();
    }

    /** A question with its four answers and the key of the right one ("answer_1" .. "answer_4"). */
    public static final class Question {
        public String id;
        public String text;
        public String image;
        public String[] options = new String[4];
        public String right;
        public long unlocks;
    }

    private final Backend backend;
    /** The contests by id, in seed order. */
    public final Map<String, Contest> contests = Collections.synchronizedMap(new LinkedHashMap<String, Contest>());

    private Contests(Backend backend) {
        this.backend = backend;
    }

    /** The contest state of a running backend. */
    public static Contests of(Backend backend) {
        return STATE.get(backend);
    }

    static void register(final Backend backend) {
        final Contests state = new Contests(backend);
        state.load();
        STATE.put(backend, state);

        backend.on("getContests", form -> {
            synchronized (state) {
                return state.home(form.get("farmer_id"));
            }
        });
        backend.on("checkContestPoints", form -> {
            synchronized (state) {
                return state.check(form.get("farmer_id"), form.get("contest_id"), form.get("language"));
            }
        });
        backend.on("weeklyContestView", form -> {
            synchronized (state) {
                return state.weekly(form.get("farmer_id"), form.get("contest_id"), form.get("language"));
            }
        });
        backend.on("monthlyContestView", form -> {
            synchronized (state) {
                return state.single("month", form.get("farmer_id"), form.get("contest_id"), form.get("language"));
            }
        });
        backend.on("bumperContestView", form -> {
            synchronized (state) {
                return state.single("bumper", form.get("farmer_id"), form.get("contest_id"), form.get("language"));
            }
        });
        backend.on("addAnswer", form -> {
            synchronized (state) {
                return state.answer(form.get("farmer_id"), form.get("contest_id"), form.get("question_id"),
                        form.get("answer"), form.get("language"));
            }
        });
        backend.on("previousQuestion", form -> {
            synchronized (state) {
                return state.previous(form.get("contest_id"));
            }
        });
        backend.on("getWinnerListData", form -> {
            synchronized (state) {
                return Backend.reply(false, "winners", state.winners(true));
            }
        });
    }

    private void load() {
        long base = System.currentTimeMillis() / 1000 * 1000;
        if (!backend.seed.has("contests")) {
            return;
        }
        for (JsonElement element : backend.seed.getAsJsonArray("contests")) {
            JsonObject seed = element.getAsJsonObject();
            Contest contest = new Contest();
            contest.id = seed.get("id").getAsString();
            contest.type = seed.get("type").getAsString();
            contest.number = seed.get("number").getAsInt();
            contest.title = seed.get("title").getAsString();
            contest.image = seed.get("image").getAsString();
            contest.starts = at(base, seed, "starts_in_days");
            contest.ends = at(base, seed, "ends_in_days");
            for (JsonElement gift : seed.getAsJsonArray("gifts")) {
                contest.gifts.add(new String[]{gift.getAsJsonObject().get("name").getAsString(),
                        gift.getAsJsonObject().get("image").getAsString()});
            }
            for (JsonElement sponsor : seed.getAsJsonArray("sponsors")) {
                contest.sponsors.add(sponsor.getAsString());
            }
            for (JsonElement q : seed.getAsJsonArray("questions")) {
                JsonObject object = q.getAsJsonObject();
                Question question = new Question();
                question.id = object.get("id").getAsString();
                question.text = object.get("question").getAsString();
                question.image = object.get("image").getAsString();
                for (int i = 0; i < 4; i++) {
                    question.options[i] = object.getAsJsonArray("answers").get(i).getAsString();
                }
                question.right = object.get("right").getAsString();
                question.unlocks = at(base, object, "unlocks_in_days");
                contest.questions.add(question);
            }
            if (seed.has("answers")) {
                for (JsonElement a : seed.getAsJsonArray("answers")) {
                    JsonObject answer = a.getAsJsonObject();
                    contest.answers.add(new String[]{answer.get("farmer_id").getAsString(),
                            answer.get("question_id").getAsString(), answer.get("answer").getAsString(),
                            String.valueOf(at(base, answer, "in_days"))});
                }
            }
            contests.put(contest.id, contest);
        }
    }

    private static long at(long base, JsonObject object, String key) {
        return object.has(key) ? base + Math.round(object.get(key).getAsDouble() * DAY) : base;
    }

    // ---- endpoints ----

    private Object home(String farmerId) {
        if (backend.users.get(trim(farmerId)) == null) {
            return Backend.reply(true, "message", "User not found");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> banners = new LinkedHashMap<>();
        List<Map<String, Object>> gifts = new ArrayList<>();
        List<Map<String, Object>> brands = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        String[][] types = {{"week", "weekly"}, {"month", "monthly"}, {"bumper", "bumper"}};
        for (String[] type : types) {
            Contest contest = banner(type[0], now);
            banners.put(type[1] + "_id", contest == null ? "" : contest.id);
            banners.put(type[1] + "_image", contest == null ? "" : picture(contest.image));
            if (contest == null) {
                continue;
            }
            if (isOpen(contest, now)) {
                for (String[] gift : contest.gifts) {
                    gifts.add(image(gift[1]));
                }
            }
            for (String sponsor : contest.sponsors) {
                if (!seen.contains(sponsor)) {
                    seen.add(sponsor);
                    brands.add(image(sponsor));
                }
            }
        }
        List<Map<String, Object>> previous = new ArrayList<>();
        for (Contest contest : newestFirst()) {
            if (contest.type.equals("week") && contest.ends <= now) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("contest_id", contest.id);
                row.put("title", contest.title);
                row.put("number", contest.number);
                row.put("period", format("dd.MM", contest.starts) + " - " + format("dd.MM", contest.ends));
                previous.add(row);
            }
        }
        return Backend.reply(false, "contest", banners, "winners", winners(false), "brands", brands,
                "gift", gifts, "previous_week", previous);
    }

    /**
     * Where the banner of a contest leads: an unknown contest is an error (the app then shows the
     * winners); one not started yet is "coming soon" (page 3); an ended one shows its winners and
     * the farmer's score (page 2); an open one is entered (page 1), after a confirmation while the
     * farmer has not referred the friends its prize asks for.
     */
    private Object check(String farmerId, String contestId, String language) {
        Map<String, Object> user = backend.users.get(trim(farmerId));
        Contest contest = contests.get(trim(contestId));
        if (user == null || contest == null) {
            return Backend.reply(true, "message", say(language, "This contest is not available. See the winners of the contests.",
                    "ही स्पर्धा उपलब्ध नाही. स्पर्धांचे विजेते पहा."));
        }
        long now = System.currentTimeMillis();
        String points = String.valueOf(score(contest, (String) user.get("id")));
        if (now < contest.starts) {
            return Backend.reply(false, "ischeck", false, "page", "3", "points", points, "image", picture(contest.image),
                    "message", say(language, "This contest starts on " + format("dd.MM.yyyy", contest.starts),
                            "ही स्पर्धा " + format("dd.MM.yyyy", contest.starts) + " रोजी सुरू होईल"));
        }
        if (now >= contest.ends) {
            return Backend.reply(false, "ischeck", false, "page", "2", "points", points, "image", picture(contest.image),
                    "message", say(language, "This contest is over", "ही स्पर्धा संपली आहे"));
        }
        int needed = needed(contest);
        int referred = referrals((String) user.get("id"));
        boolean confirm = referred < needed;
        return Backend.reply(false, "ischeck", confirm, "page", "1", "points", points, "image", picture(contest.image),
                "message", confirm
                        ? say(language, "You have referred " + referred + " of " + needed
                                + " friends. Refer at least " + needed + " friends to qualify for the prize. Take part now?",
                        "तुम्ही " + needed + " पैकी " + referred + " मित्रांना रेफर केले आहे. बक्षिसासाठी पात्र होण्याकरिता किमान "
                                + needed + " मित्रांना रेफर करा. आता सहभागी व्हायचे?")
                        : say(language, "Welcome to the contest", "स्पर्धेत स्वागत आहे"));
    }

    private Object weekly(String farmerId, String contestId, String language) {
        Contest contest = contests.get(trim(contestId));
        String error = viewError(farmerId, contest, "week", language);
        if (error != null) {
            return Backend.reply(true, "data", error);
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Question question : contest.questions) {
            questions.add(question(contest, question, trim(farmerId), now, "is_submited"));
        }
        Contest next = null;
        for (Contest other : contests.values()) {
            if (other.type.equals("week") && other.starts >= contest.ends && (next == null || other.starts < next.starts)) {
                next = other;
            }
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("contest_id", contest.id);
        message.put("quiz_ends", format("dd.MM.yyyy, HH:mm:ss", contest.ends));
        message.put("next_quiz", next == null ? "" : format("dd.MM.yyyy, HH:mm:ss", next.starts));
        message.put("gift", giftImages(contest));
        message.put("question", questions);
        return Backend.reply(false, "data", "", "message", message);
    }

    /** The monthly or bumper contest: its current question and the farmer's referral progress. */
    private Object single(String type, String farmerId, String contestId, String language) {
        Contest contest = contests.get(trim(contestId));
        String error = viewError(farmerId, contest, type, language);
        if (error != null) {
            return Backend.reply(true, "data", error);
        }
        if (contest.questions.isEmpty()) {
            return Backend.reply(true, "data", say(language, "No question yet", "अजून प्रश्न नाही"));
        }
        String farmer = trim(farmerId);
        long now = System.currentTimeMillis();
        // The first question not answered yet, or the last one once all are answered.
        Question current = contest.questions.get(contest.questions.size() - 1);
        for (Question question : contest.questions) {
            if (given(contest, farmer, question.id) == null) {
                current = question;
                break;
            }
        }
        int referred = referrals(farmer);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("contest_id", contest.id);
        message.put("quiz_ends", format("dd.MM.yyyy, HH:mm:ss", contest.ends));
        message.put("gift", giftImages(contest));
        message.put("question", question(contest, current, farmer, now, "is_submit"));
        return Backend.reply(false, "data", "", "referral_count", referred,
                "percentage", Math.min(100, referred * 100 / needed(contest)), "message", message);
    }

    private Object answer(String farmerId, String contestId, String questionId, String answer, String language) {
        Map<String, Object> user = backend.users.get(trim(farmerId));
        Contest contest = contests.get(trim(contestId));
        if (user == null || contest == null) {
            return Backend.reply(true, "message", say(language, "Contest not found", "स्पर्धा सापडली नाही"));
        }
        Question question = null;
        for (Question q : contest.questions) {
            if (q.id.equals(trim(questionId))) {
                question = q;
            }
        }
        long now = System.currentTimeMillis();
        String farmer = (String) user.get("id");
        if (question == null) {
            return Backend.reply(true, "message", say(language, "Question not found", "प्रश्न सापडला नाही"));
        }
        if (now < contest.starts || now >= contest.ends) {
            return Backend.reply(true, "message", say(language, "The contest is not open", "स्पर्धा सुरू नाही"));
        }
        if (now < question.unlocks) {
            return Backend.reply(true, "message", say(language, "This question is locked", "हा प्रश्न लॉक आहे"));
        }
        if (given(contest, farmer, question.id) != null) {
            return Backend.reply(true, "message", say(language, "You have already answered this question",
                    "तुम्ही या प्रश्नाचे उत्तर आधीच दिले आहे"));
        }
        String key = null;
        for (int i = 0; i < 4 && answer != null; i++) {
            if (question.options[i].equals(answer.trim())) {
                key = "answer_" + (i + 1);
                break;
            }
        }
        if (key == null) {
            return Backend.reply(true, "message", say(language, "Please select an answer", "कृपया उत्तर निवडा"));
        }
        contest.answers.add(new String[]{farmer, question.id, key, String.valueOf(now)});
        int answered = 0;
        boolean next = false;
        for (Question q : contest.questions) {
            if (given(contest, farmer, q.id) != null) {
                answered++;
            } else if (now >= q.unlocks) {
                next = true;
            }
        }
        boolean last = answered == contest.questions.size();
        return Backend.reply(false, "is_last", last, "is_next", next, "isSubmit", true,
                "message", say(language, "Answer submitted", "उत्तर सबमिट झाले"),
                "percentage", String.valueOf(score(contest, farmer)));
    }

    /** A weekly quiz that has ended, with its right answers; no message text on an error. */
    private Object previous(String contestId) {
        Contest contest = contests.get(trim(contestId));
        if (contest == null || !contest.type.equals("week") || System.currentTimeMillis() < contest.ends) {
            return Backend.reply(true, "data", "Contest not available yet.");
        }
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Question question : contest.questions) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("question_id", question.id);
            row.put("question", question.text);
            row.put("image", picture(question.image));
            for (int i = 0; i < 4; i++) {
                row.put("answer_" + (i + 1), question.options[i]);
            }
            row.put("correct_answer", question.right);
            questions.add(row);
        }
        return Backend.reply(false, "gift", giftImages(contest), "message", questions);
    }

    // ---- rules ----

    /** The contest a type's banner shows: the open one, else the next to start, else the last ended. */
    private Contest banner(String type, long now) {
        Contest open = null, upcoming = null, ended = null;
        for (Contest contest : contests.values()) {
            if (!contest.type.equals(type)) {
                continue;
            }
            if (isOpen(contest, now)) {
                open = open == null || contest.starts > open.starts ? contest : open;
            } else if (now < contest.starts) {
                upcoming = upcoming == null || contest.starts < upcoming.starts ? contest : upcoming;
            } else {
                ended = ended == null || contest.ends > ended.ends ? contest : ended;
            }
        }
        return open != null ? open : upcoming != null ? upcoming : ended;
    }

    private static boolean isOpen(Contest contest, long now) {
        return contest.starts <= now && now < contest.ends;
    }

    /** Why a contest screen cannot be shown to this farmer, or null. */
    private String viewError(String farmerId, Contest contest, String type, String language) {
        if (backend.users.get(trim(farmerId)) == null || contest == null || !contest.type.equals(type)) {
            return say(language, "Contest not found", "स्पर्धा सापडली नाही");
        }
        if (System.currentTimeMillis() < contest.starts) {
            return say(language, "This contest starts on " + format("dd.MM.yyyy", contest.starts),
                    "ही स्पर्धा " + format("dd.MM.yyyy", contest.starts) + " रोजी सुरू होईल");
        }
        return null;
    }

    /** One question as the contest views send it; submittedKey is the model's spelling of the flag. */
    private Map<String, Object> question(Contest contest, Question question, String farmer, long now, String submittedKey) {
        String given = given(contest, farmer, question.id);
        boolean locked = now < question.unlocks;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("question_id", question.id);
        row.put("question", question.text);
        row.put("image", picture(question.image));
        for (int i = 0; i < 4; i++) {
            row.put("answer_" + (i + 1), question.options[i]);
        }
        row.put(submittedKey, given != null);
        row.put("is_lock", locked);
        row.put("timer", locked ? format("dd.MM.yyyy, HH:mm:ss", question.unlocks) : "");
        row.put("submitted_answer", given == null ? "" : given);
        row.put("over", now >= contest.ends);
        return row;
    }

    /** The answer key a farmer gave to a question, or null. */
    private static String given(Contest contest, String farmer, String questionId) {
        for (String[] answer : contest.answers) {
            if (answer[0].equals(farmer) && answer[1].equals(questionId)) {
                return answer[2];
            }
        }
        return null;
    }

    /** The farmer's score in the contest: right answers in percent of its questions. */
    private static int score(Contest contest, String farmer) {
        int right = 0;
        for (Question question : contest.questions) {
            if (question.right.equals(given(contest, farmer, question.id))) {
                right++;
            }
        }
        return contest.questions.isEmpty() ? 0 : right * 100 / contest.questions.size();
    }

    /** Friends needed to qualify for the contest's prize. */
    private static int needed(Contest contest) {
        return contest.type.equals("bumper") ? 20 : contest.type.equals("month") ? 10 : 0;
    }

    /** The farmers this farmer brought: by the referrer recorded for them or by the promo code they gave. */
    private int referrals(String farmer) {
        Map<String, Object> user = backend.users.get(farmer);
        String promo = user == null ? "" : Accounts.str(user, "promo_code");
        int count = 0;
        synchronized (backend.users) {
            for (Map<String, Object> other : backend.users.values()) {
                boolean byReferrer = "farmer".equals(Accounts.str(other, "referrer_type"))
                        && farmer.equals(Accounts.str(other, "referrer_id"));
                boolean byPromo = !promo.isEmpty() && promo.equalsIgnoreCase(Accounts.str(other, "referred_by"));
                if (other != user && (byReferrer || byPromo)) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The winners of the ended contests, newest contest first; with the winning date when dated. */
    private List<Map<String, Object>> winners(boolean dated) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (final Contest contest : newestFirst()) {
            if (contest.ends > now) {
                continue;
            }
            List<String> ranked = new ArrayList<>();
            for (String[] answer : contest.answers) {
                String farmer = answer[0];
                if (!ranked.contains(farmer) && backend.users.get(farmer) != null && score(contest, farmer) > 0
                        && referrals(farmer) >= needed(contest)) {
                    ranked.add(farmer);
                }
            }
            Collections.sort(ranked, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int byScore = Integer.compare(score(contest, b), score(contest, a));
                    return byScore != 0 ? byScore : Long.compare(lastAnswer(contest, a), lastAnswer(contest, b));
                }
            });
            for (int i = 0; i < ranked.size() && i < contest.gifts.size(); i++) {
                Map<String, Object> user = backend.users.get(ranked.get(i));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("farmer_name", Accounts.str(user, "name"));
                row.put("gift_name", contest.gifts.get(i)[0]);
                row.put("profilepic", picture(Accounts.str(user, "profilepic")));
                if (dated) {
                    row.put("winning_date", format("dd.MM.yyyy", contest.ends));
                }
                list.add(row);
            }
        }
        return list;
    }

    private static long lastAnswer(Contest contest, String farmer) {
        long last = 0;
        for (String[] answer : contest.answers) {
            if (answer[0].equals(farmer)) {
                last = Math.max(last, Long.parseLong(answer[3]));
            }
        }
        return last;
    }

    private List<Contest> newestFirst() {
        List<Contest> list = new ArrayList<>(contests.values());
        Collections.sort(list, new Comparator<Contest>() {
            @Override
            public int compare(Contest a, Contest b) {
                return Long.compare(b.ends, a.ends);
            }
        });
        return list;
    }

    private List<Map<String, Object>> giftImages(Contest contest) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] gift : contest.gifts) {
            list.add(image(gift[1]));
        }
        return list;
    }

    private Map<String, Object> image(String path) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("image", picture(path));
        return row;
    }

    private String picture(String path) {
        return backend.picture(path);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    private static String say(String language, String english, String marathi) {
        return "Marathi".equalsIgnoreCase(language) ? marathi : english;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
