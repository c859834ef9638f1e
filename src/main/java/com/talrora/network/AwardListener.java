package com.talrora.network;

import com.talrora.model.AwardInfo;

/**
 * Given the parsed award once all its queued images are in.
 */
public interface AwardListener
{
	void onAwardReceived(AwardInfo awardInfo);
}
