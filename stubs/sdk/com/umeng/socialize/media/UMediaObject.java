package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's UMediaObject: anything a UMSocialService can share.
 */
public abstract class UMediaObject {
}
