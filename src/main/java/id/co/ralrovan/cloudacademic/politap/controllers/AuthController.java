/*
 * Activity base that adds one check to PrivateController's: a signed-in user with no default role
 * is sent to ChooseRoleActivity.
 */
package id.co.ralrovan.cloudacademic.politap.controllers;

import android.content.Intent;

import id.co.ralrovan.cloudacademic.politap.activities.ChooseRoleActivity;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.Data;

public abstract class AuthController extends PrivateController implements Data{

    @Override
    public void validateAuth() {
        super.validateAuth();

        // A non-empty token with a null default role means the user is logged in but has not
        // picked a role. finish() removes this screen, so back does not return to it.
        if (
            !Strings.isNullOrEmpty(sessionManager.getToken())
            && sessionManager.getDefaultRole() == null
        ) {
            Logger.v("check_start", "goto ChooseRoleActivity");
            startActivity(new Intent(this, ChooseRoleActivity.class));
            finish();
        }
    }
}
