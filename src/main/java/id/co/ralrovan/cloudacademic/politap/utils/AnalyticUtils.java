/*
 * Declares an empty class with no fields, methods or state.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

public class AnalyticUtils {
}
