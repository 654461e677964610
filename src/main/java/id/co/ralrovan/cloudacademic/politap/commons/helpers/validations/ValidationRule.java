/*
 * Holds one field's value, the checks to run on it and any extra inputs they need, and builds the
 * error text. A static map gives each ValidationType a template with {field} and {limit}
 * placeholders. The constructors take either one type or an array. Those without an int limit set
 * it to Integer.MIN_VALUE, which getMessage reads as "no limit". A String extra becomes the regex
 * or the value to match, depending on the type. Validation reads the getters to run checks and
 * calls getMessage for the first failure.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.validations;

import java.util.HashMap;
import java.util.Map;

public class ValidationRule {
    private String field;
    /**
     * Order matters: Validation.run checks these in array order and reports only the first
     * failure.
     */
    private ValidationType[] validationType;
    private String value;
    /**
     * Integer.MIN_VALUE marks "unset"; getMessage then leaves {limit} in the text.
     */
    private int limit;
    /**
     * Set only when VALID_REGEX is among the types and a String extra is given; otherwise null.
     */
    private String regex;
    /**
     * Set only when MATCHES is among the types and a String extra is given; otherwise null.
     */
    private String valueMatcher;

    /**
     * Filled once when the class loads and shared by every rule; each ValidationType constant has
     * an entry.
     */
    private static final Map<ValidationType, String> message;

    static {
        message = new HashMap<>();
        message.put(ValidationType.REQUIRED, "{field} harus diisi.");
        message.put(ValidationType.VALID_REGEX, "Penulisan pada {field} tidak sesuai aturan.");
        message.put(ValidationType.VALID_EMAIL, "Penulisan pada {field} harus diisi sesuai dengan format email.");
        message.put(ValidationType.VALID_IP_ADDRESS, "Penulisan pada {field} harus diisi sesuai dengan format IP address.");
        message.put(ValidationType.VALID_WEB_URL, "Penulisan pada {field} harus diisi sesuai dengan format URL.");
        message.put(ValidationType.VALID_PHONE, "Penulisan pada {field} harus diisi sesuai dengan format telepon/handphone.");
        message.put(ValidationType.MIN_LENGTH, "Penuliasan pada {field} harus diisi minimal {limit} karakter.");
        message.put(ValidationType.MAX_LENGTH, "Penuliasan pada {field} harus diisi maksimal {limit} karakter.");
        message.put(ValidationType.GREATER_THAN, "Penulisan pada {field} harus lebih besar dari {limit}.");
        message.put(ValidationType.GREATER_THAN_EQUAL_TO, "Penulisan pada {field} harus lebih besar sama dengan dari {limit}.");
        message.put(ValidationType.LESS_THAN, "Penulisan pada {field} harus lebih kecil dari {limit}.");
        message.put(ValidationType.LESS_THAN_EQUAL_TO, "Penulisan pada {field} harus lebih kecil sama dengan dari {limit}.");
        message.put(ValidationType.ALPHA, "Penulisan pada {field} harus diisi hanya alphabet.");
        message.put(ValidationType.ALPHA_NUMERIC, "Penulisan pada {field} harus diisi hanya alphanumeric.");
        message.put(ValidationType.ALPHA_NUMERIC_WITH_SPACES, "Penulisan pada {field} harus diisi hanya alphanumeric dan spasi.");
        message.put(ValidationType.ALPHA_DASH, "Penulisan pada {field} harus diisi hanya alphabet dan garis bawah.");
        message.put(ValidationType.MATCHES, "Penulisan pada {field} tidak sama.");
    }

    public ValidationRule(String field, ValidationType[] validationType, String value, int limit) {
        this.field = field;
        this.validationType = validationType;
        this.value = value;
        this.limit = limit;
    }

    public ValidationRule(String field, ValidationType[] validationType, String value) {
        this.field = field;
        this.validationType = validationType;
        this.value = value;
        // The sentinel keeps getMessage from putting a real number into {limit} for rules that
        // have no limit.
        this.limit = Integer.MIN_VALUE;
    }

    public ValidationRule(String field, ValidationType validationType, String value) {
        this.field = field;
        this.validationType = new ValidationType[]{validationType};
        this.value = value;
        this.limit = Integer.MIN_VALUE;
    }

    public ValidationRule(String field, ValidationType validationType, String value, int limit) {
        this.field = field;
        this.validationType = new ValidationType[]{validationType};
        this.value = value;
        this.limit = limit;
    }

    public ValidationRule(String field, ValidationType[] validationType, String value, String extra) {
        this.field = field;
        this.validationType = validationType;
        this.value = value;

        // Every type in the array is checked, so an array holding both VALID_REGEX and MATCHES
        // stores the same extra as the regex and as the matcher.
        for (ValidationType type : validationType) {
            if (type == ValidationType.VALID_REGEX) {
                this.regex = extra;
            } else if (type == ValidationType.MATCHES) {
                this.valueMatcher = extra;
            }
        }

        this.limit = Integer.MIN_VALUE;
    }

    public ValidationRule(String field, ValidationType validationType, String value, String extra) {
        this.field = field;
        this.validationType = new ValidationType[]{validationType};
        this.value = value;

        // For any other single type the extra is dropped and both regex and valueMatcher stay
        // null.
        if (validationType == ValidationType.VALID_REGEX) {
            this.regex = extra;
        } else if (validationType == ValidationType.MATCHES) {
            this.valueMatcher = extra;
        }

        this.limit = Integer.MIN_VALUE;
    }

    /**
     * Both factory methods take only an array of types; single-type and String-extra rules need a
     * constructor.
     */
    public static ValidationRule create(String field, ValidationType[] validationType, String value) {
        return new ValidationRule(field, validationType, value);
    }

    public static ValidationRule create(String field, ValidationType[] validationType, String value, int limit) {
        return new ValidationRule(field, validationType, value, limit);
    }

    public String getField() {
        return field;
    }

    public ValidationType[] getValidationType() {
        return validationType;
    }

    public String getValue() {
        return value;
    }

    public int getLimit() {
        return limit;
    }

    public String getRegex() {
        return regex;
    }

    public String getValueMatcher() {
        return valueMatcher;
    }

    public String getMessage(ValidationRule validationRule, ValidationType validationType) {
        String errorMessage = "";
        // A type with no template leaves the text empty, and Validation.run treats empty text as
        // no error.
        if (message.containsKey(validationType)) {
            errorMessage = message.get(validationType);
        }
        // The field must not be null, because String.replace rejects a null replacement.
        errorMessage = errorMessage.replace("{field}", validationRule.getField());
        // Example: MIN_LENGTH, limit 8, field "Password" gives "Penuliasan pada Password harus
        // diisi minimal 8 karakter."; with the sentinel limit, the literal {limit} stays in the
        // text.
        if (validationRule.getLimit() > Integer.MIN_VALUE) {
            errorMessage = errorMessage.replace("{limit}", String.valueOf(validationRule.getLimit()));
        }
        return errorMessage;
    }

    public String getMessage(ValidationRule validationRule) {
        // Uses only the first type, and an empty type array throws.
        return getMessage(validationRule, validationRule.getValidationType()[0]);
    }
}
