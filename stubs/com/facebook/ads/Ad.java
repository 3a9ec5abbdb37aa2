// Stand-in for the Facebook Audience Network Ad interface (com.facebook.ads).
package com.facebook.ads;

public interface Ad {
}
