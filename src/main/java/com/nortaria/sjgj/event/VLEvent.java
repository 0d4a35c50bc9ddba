package com.nortaria.sjgj.event;

/** Posted when a newly installed app was found risky (virus_status set). */
public class VLEvent {
}
