/*
 * Subclasses the Firebase instance ID service but overrides nothing, so the base behavior applies.
 */
package com.hp.order.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class AppFirebaseInstanceIdService extends FirebaseInstanceIdService{
}
