// Stand-in for com.facebook.ads.Ad (Facebook Audience Network SDK, not rebuilt): the common type of its ads.
package com.facebook.ads;

public interface Ad {
}
