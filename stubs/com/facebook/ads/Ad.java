// Stand-in for Facebook's ad type (an ad platform, not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
