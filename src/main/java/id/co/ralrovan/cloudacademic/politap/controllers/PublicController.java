/*
 * Activity base with BaseController's behaviour only and no session checks.
 */
package id.co.ralrovan.cloudacademic.politap.controllers;

public class PublicController extends BaseController {
}
