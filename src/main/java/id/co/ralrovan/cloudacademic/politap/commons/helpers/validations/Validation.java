/*
 * Checks form values against rules and returns the first error message, or null when everything
 * passes. Small static predicates wrap Android's Patterns, java.util.regex and double comparisons.
 * build picks one predicate for a ValidationType and feeds it the rule's value, limit, regex or
 * matcher. run tries each type of a rule in array order and stops at the first failure, returning
 * the text that ValidationRule builds for it. The list form of run does the same across rules in
 * list order.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.validations;

import android.util.Patterns;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;

import java.util.List;
import java.util.regex.Pattern;

public class Validation {
    public static boolean isRequired(String value) {
        return !Strings.isNullOrEmpty(value);
    }

    public static boolean isValidEmail(String value) {
        // build calls this and the other Patterns checks only after its null or empty guard,
        // because matching a null string throws.
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    public static boolean isValidIpAddress(String value) {
        return Patterns.IP_ADDRESS.matcher(value).matches();
    }

    public static boolean isValidUrl(String value) {
        return Patterns.WEB_URL.matcher(value).matches();
    }

    public static boolean isValidPhone(String value) {
        return Patterns.PHONE.matcher(value).matches();
    }

    public static boolean isMinLength(String value, int minLength) {
        // The value must not be null, since build passes it without a guard. An empty value fails
        // here: with limit 3, "" gives 0 >= 3, which is false.
        return value.length() >= minLength;
    }

    public static boolean isMaxLength(String value, int maxLength) {
        return value.length() <= maxLength;
    }

    /**
     * Both numbers are compared as doubles so mixed types work; for example, isGreaterThan(3, 2.5)
     * compares 3.0 > 2.5 and returns true.
     */
    public static boolean isGreaterThan(Number value1, Number value2) {
        return (value1.doubleValue() > value2.doubleValue());
    }

    public static boolean isGreaterThanEqualTo(Number value1, Number value2) {
        return (value1.doubleValue() >= value2.doubleValue());
    }

    public static boolean isLessThan(Number value1, Number value2) {
        return (value1.doubleValue() < value2.doubleValue());
    }

    public static boolean isLessThanEqualTo(Number value1, Number value2) {
        return (value1.doubleValue() <= value2.doubleValue());
    }

    public static boolean isValidRegex(String value, String regex) {
        // Pattern.matches compiles the regex on each call and succeeds only if the whole value
        // matches, the same effect the ^...$ anchors below spell out.
        return Pattern.matches(regex, value);
    }

    public static boolean isAlpha(String value) {
        return isValidRegex(value, "^[a-zA-Z]+$");
    }

    public static boolean isAlphaNumeric(String value) {
        return isValidRegex(value, "^[a-zA-Z0-9]+$");
    }

    public static boolean isAlphaNumericWithSpaces(String value) {
        return isValidRegex(value, "^[a-zA-Z0-9 ]+$");
    }

    public static boolean isAlphaDash(String value) {
        // Accepts letters, digits, underscore and hyphen; for example, "nim_01-a" passes and "a b"
        // fails.
        return isValidRegex(value, "^[a-zA-Z0-9_-]+$");
    }

    public static boolean isMatches(String comparisonString, String value) {
        // comparisonString must not be null; a null value simply gives false.
        return comparisonString.equals(value);
    }

    // Format checks pass on empty values; only REQUIRED rejects them.
    public static boolean build(ValidationRule validate, ValidationType type) {
        switch (type) {
            case REQUIRED:
                return Validation.isRequired(validate.getValue());
            case MIN_LENGTH:
                return Validation.isMinLength(validate.getValue(), validate.getLimit());
            case MAX_LENGTH:
                return Validation.isMaxLength(validate.getValue(), validate.getLimit());
            case VALID_EMAIL:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isValidEmail(validate.getValue());
            case VALID_PHONE:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isValidPhone(validate.getValue());
            case VALID_WEB_URL:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isValidUrl(validate.getValue());
            case VALID_IP_ADDRESS:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isValidIpAddress(validate.getValue());
            case VALID_REGEX:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isValidRegex(validate.getValue(), validate.getRegex());
            case ALPHA:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isAlpha(validate.getValue());
            case ALPHA_DASH:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isAlphaDash(validate.getValue());
            case ALPHA_NUMERIC:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isAlphaNumeric(validate.getValue());
            case ALPHA_NUMERIC_WITH_SPACES:
                return Strings.isNullOrEmpty(validate.getValue()) || Validation.isAlphaNumericWithSpaces(validate.getValue());
            case MATCHES:
                // Has no empty guard, so an empty value fails against a non-empty matcher, and a
                // rule built without an extra has a null matcher, which makes the check false.
                return Validation.isMatches(validate.getValue(), validate.getValueMatcher());
            default:
                return true;
        }
    }

    public static boolean build(ValidationRule validate) {
        // Checks only the first type; a rule with {REQUIRED, VALID_EMAIL} is judged on REQUIRED
        // alone, and an empty type array throws.
        return build(validate, validate.getValidationType()[0]);
    }

    public static String run(ValidationRule validate) {
        for (ValidationType validationType : validate.getValidationType()) {
            // Reset for each type, so a pass leaves it empty. The loop ends only on a failure that
            // produces non-empty message text.
            String errorMessage = "";
            if (!build(validate, validationType)) {
                // Example: field "Email", types {REQUIRED, VALID_EMAIL}, value "". REQUIRED fails,
                // so this returns "Email harus diisi." and VALID_EMAIL is never checked.
                errorMessage = validate.getMessage(validate, validationType);
            }

            if (!Strings.isNullOrEmpty(errorMessage)) {
                return errorMessage;
            }
        }

        return null;
    }


    public static String run(List<ValidationRule> rules) {
        // Later rules are not evaluated once one fails, and an empty list returns null, which
        // callers read as valid.
        for (ValidationRule validationRule : rules) {
            String errorMessage = run(validationRule);
            if (!Strings.isNullOrEmpty(errorMessage)) {
                return errorMessage;
            }
        }
        return null;
    }
}
