/*
 * Receives the user's choice from ActivateController.showPrivacyAgreement after that choice has
 * been saved.
 */
package com.xm.ark.privacyAgreement;

public interface PrivacyAgreementCallback {

    void onAgree();

    void onDisagree();
}
