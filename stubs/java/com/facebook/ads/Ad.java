// Stand-in for the Audience Network SDK's Ad (audience-network-sdk): what an ad listener is told
// about. The app only passes it around.
package com.facebook.ads;

public interface Ad {
}
