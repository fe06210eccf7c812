/*
 * Puts the device in communication mode for a call and routes audio to a wired headset when one is
 * plugged in, or else to the speaker. start saves the current mode and speakerphone flag,
 * registers for headset plug broadcasts and applies the first routing. Each plug event reroutes
 * the audio and reports the choice to the listener. stop unregisters and restores the saved
 * values, and it does nothing while no listener is set.
 */
package com.selbemex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Audio routing during a conference: communication mode, speakerphone unless a wired headset is
 * plugged in. Reports the chosen device and the available ones to AudioManagerEvents.
 */
public class VCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, NONE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    private AudioManagerEvents events;
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphoneOn;
    private AudioDevice selectedAudioDevice = AudioDevice.NONE;

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The plug broadcast's state extra is 1 when a headset is in. Any other value, or a
            // missing extra, counts as unplugged.
            updateAudioDeviceState(intent.getIntExtra("state", 0) == 1);
        }
    };

    public static VCAudioManager create(Context context) {
        return new VCAudioManager(context);
    }

    private VCAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void start(AudioManagerEvents audioManagerEvents) {
        events = audioManagerEvents;
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        // Routes once from the current headset state so the listener hears the initial choice.
        updateAudioDeviceState(audioManager.isWiredHeadsetOn());
    }

    public void stop() {
        if (events == null) {
            return;
        }
        // The receiver is removed before the saved speakerphone flag and mode are put back.
        context.unregisterReceiver(headsetReceiver);
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMode(savedAudioMode);
        events = null;
        selectedAudioDevice = AudioDevice.NONE;
    }

    private void updateAudioDeviceState(boolean hasWiredHeadset) {
        Set<AudioDevice> available = new HashSet<>();
        if (hasWiredHeadset) {
            available.add(AudioDevice.WIRED_HEADSET);
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            available.add(AudioDevice.EARPIECE);
        }
        available.add(AudioDevice.SPEAKER_PHONE);
        AudioDevice selected = hasWiredHeadset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        audioManager.setSpeakerphoneOn(selected == AudioDevice.SPEAKER_PHONE);
        selectedAudioDevice = selected;
        if (events != null) {
            events.onAudioDeviceChanged(selectedAudioDevice, available);
        }
    }
}
