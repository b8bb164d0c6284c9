// Stand-in for the Xiaomi mediation ad SDK's reward, which the app only receives.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
