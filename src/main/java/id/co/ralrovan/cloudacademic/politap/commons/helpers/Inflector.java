/*
 * Pluralizes or singularizes the last word of an identifier using ordered regular-expression rules
 * plus lists of irregular and uncountable words. One instance, built on the first getInstance
 * call, holds the tables. inflect splits off the last word and checks the uncountables, then the
 * irregulars, then the rules in order; replace writes the winning rule's replacement back onto the
 * unchanged prefix.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the last English word of a name into its plural or singular, keeping everything before it,
 * so "gradeStudy" becomes "gradeStudies" and "perGrades" becomes "perGrade".
 */
public class Inflector {
    /**
     * Created lazily by getInstance under the class lock; the tables are filled only in the
     * constructor.
     */
    private static Inflector instance;

    private final List<String[]> plurals = new ArrayList<>();
    private final List<String[]> singulars = new ArrayList<>();
    private final Map<String, String> irregularPlurals = new HashMap<>();
    private final Map<String, String> irregularSingulars = new HashMap<>();
    /**
     * Compared with the lowercased last word, so "Data" and "data" both come back unchanged.
     */
    private final List<String> uncountables = Arrays.asList(
            "equipment", "information", "rice", "money", "species", "series", "fish", "sheep",
            "news", "data");

    private Inflector() {
        // Rules are tried in order; the first that matches the end of the word wins.
        plural("(quiz)$", "$1zes");
        plural("^(ox)$", "$1en");
        plural("(matr|vert|ind)(?:ix|ex)$", "$1ices");
        plural("(alias|status)$", "$1es");
        plural("(octop|vir)(?:us|i)$", "$1i");
        plural("(bu)s$", "$1ses");
        plural("(ax|test)is$", "$1es");
        plural("sis$", "ses");
        plural("(x|ch|ss|sh)$", "$1es");
        plural("([^aeiouy]|qu)y$", "$1ies");
        plural("(hive)$", "$1s");
        // Either alternative may match and leave the other group unset. For "knife", $1 is "i" and
        // $2 is unset, giving "knives"; for "half", $2 is "l", giving "halves". replace treats the
        // unset group as empty.
        plural("(?:([^f])fe|([lr])f)$", "$1$2ves");
        plural("([ti])um$", "$1a");
        plural("([ti])a$", "$1a");
        // Keeps a word that already ends in s as it is, before the catch-all rule below can add
        // another s.
        plural("s$", "s");
        plural("$", "s");

        singular("(quiz)zes$", "$1");
        singular("(matr)ices$", "$1ix");
        singular("(vert|ind)ices$", "$1ex");
        singular("^(ox)en", "$1");
        singular("(alias|status)(?:es)?$", "$1");
        singular("(octop|vir)(?:us|i)$", "$1us");
        singular("(cris|ax|test)(?:is|es)$", "$1is");
        singular("(shoe)s$", "$1");
        singular("(o)es$", "$1");
        singular("(bus)(?:es)?$", "$1");
        singular("(x|ch|ss|sh)es$", "$1");
        singular("(m)ovies$", "$1ovie");
        singular("([^aeiouy]|qu)ies$", "$1y");
        singular("(hive)s$", "$1");
        singular("(tive)s$", "$1");
        singular("([lr])ves$", "$1f");
        singular("([^f])ves$", "$1fe");
        singular("(analy|ba|diagno|parenthe|progno|synop|the)(?:sis|ses)$", "$1sis");
        singular("([ti])a$", "$1um");
        singular("ss$", "ss");
        // Last resort: drops a final s; a word that matches none of these patterns comes back
        // unchanged from inflect.
        singular("s$", "");

        irregular("person", "people");
        irregular("man", "men");
        irregular("child", "children");
        irregular("sex", "sexes");
        irregular("move", "moves");
    }

    public static synchronized Inflector getInstance() {
        if (instance == null) instance = new Inflector();
        return instance;
    }

    public String pluralize(String word) {
        return inflect(word, plurals, irregularPlurals);
    }

    public String singularize(String word) {
        return inflect(word, singulars, irregularSingulars);
    }

    private void plural(String rule, String replacement) {
        plurals.add(new String[]{rule, replacement});
    }

    private void singular(String rule, String replacement) {
        singulars.add(new String[]{rule, replacement});
    }

    /**
     * Each pair is stored in both directions, so a word already in the target form maps to itself;
     * for example, pluralizing "people" gives "people".
     */
    private void irregular(String singular, String plural) {
        irregularPlurals.put(singular, plural);
        irregularPlurals.put(plural, plural);
        irregularSingulars.put(plural, singular);
        irregularSingulars.put(singular, singular);
    }

    /**
     * The last word starts after the last non-letter or at the capital that follows a small letter
     * in a camel-case name.
     */
    private String inflect(String word, List<String[]> rules, Map<String, String> irregulars) {
        if (word == null || word.isEmpty()) return word;

        // Walks left from the last character while the left neighbour is a letter and the pair is
        // not lowercase followed by uppercase. In "gradeStudy" it stops at index 5, giving head
        // "grade" and last "Study".
        int start = word.length() - 1;
        while (start > 0 && Character.isLetter(word.charAt(start - 1))
                && !(Character.isUpperCase(word.charAt(start)) && Character.isLowerCase(word.charAt(start - 1)))) {
            start--;
        }
        String head = word.substring(0, start);
        String last = word.substring(start);
        String lower = last.toLowerCase();

        if (uncountables.contains(lower)) return word;

        String irregular = irregulars.get(lower);
        if (irregular != null) {
            // Irregular forms are stored in lowercase, so a capitalized last word such as "Person"
            // becomes "People" and the camel case is kept.
            if (Character.isUpperCase(last.charAt(0))) {
                irregular = Character.toUpperCase(irregular.charAt(0)) + irregular.substring(1);
            }
            return head + irregular;
        }

        for (String[] rule : rules) {
            // Matching ignores case so that capitalized words match. For "Study", the rule
            // ([^aeiouy]|qu)y$ is the first to match, on "dy", and replace yields "Studies".
            Matcher matcher = Pattern.compile(rule[0], Pattern.CASE_INSENSITIVE).matcher(last);
            if (matcher.find()) {
                return head + replace(matcher, rule[1], last);
            }
        }
        // Reached only when no rule matches; the last plural rule matches every word, so this
        // return applies only to singularizing.
        return word;
    }

    /**
     * Like Matcher.replaceFirst, but a group that took no part in the match counts as empty.
     */
    private String replace(Matcher matcher, String replacement, String text) {
        StringBuilder result = new StringBuilder(text.substring(0, matcher.start()));
        for (int i = 0; i < replacement.length(); i++) {
            char c = replacement.charAt(i);
            // Only a single digit after $ counts as a group reference, which is enough for these
            // tables; any other $ is copied as it is.
            if (c == '$' && i + 1 < replacement.length() && Character.isDigit(replacement.charAt(i + 1))) {
                String group = matcher.group(replacement.charAt(++i) - '0');
                if (group != null) result.append(group);
            } else {
                result.append(c);
            }
        }
        result.append(text.substring(matcher.end()));
        return result.toString();
    }
}
