package app.misc;

import android.speech.tts.UtteranceProgressListener;

public final class UtteranceListener extends UtteranceProgressListener {
  public final TextToSpeechManager manager;

  public UtteranceListener(TextToSpeechManager textToSpeechManager) {
    this.manager = textToSpeechManager;
  }

  @Override // android.speech.tts.UtteranceProgressListener
  public final void onDone(String str) {
    this.manager.speakingIds.remove(str);
  }

  @Override // android.speech.tts.UtteranceProgressListener
  public final void onError(String str) {
    // A failed utterance is over too, so speak no longer sees that ticket as speaking.
    this.manager.speakingIds.remove(str);
  }

  @Override // android.speech.tts.UtteranceProgressListener
  public final void onStart(String str) {
    // The id is the ticket string that speak passes as the utterance id.
    this.manager.speakingIds.add(str);
  }
}
