/*
 * Gathers ValidationRule objects in insertion order through chained add calls; get returns them
 * for Validation.run, which reports the first failing rule.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.validations;

import java.util.ArrayList;
import java.util.List;

public class ValidationRuleFactory {
    private List<ValidationRule> validationRules = new ArrayList<>();

    /**
     * Each call returns a new, empty collector, so separate forms share no rules.
     */
    public static ValidationRuleFactory instance() {
        return new ValidationRuleFactory();
    }

    public ValidationRuleFactory add(ValidationRule validationRule) {
        this.validationRules.add(validationRule);
        return this;
    }

    /**
     * Returns the live list, not a copy, so later add calls appear in it.
     */
    public List<ValidationRule> get() {
        return this.validationRules;
    }
}
