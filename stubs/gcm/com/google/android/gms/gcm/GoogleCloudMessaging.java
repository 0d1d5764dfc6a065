/*
 * Stand-in for play-services-gcm's GoogleCloudMessaging, which no registry here serves: only the
 * scope constant that the app passes to InstanceID.getToken.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
	public static final String INSTANCE_ID_SCOPE = "GCM";
}
