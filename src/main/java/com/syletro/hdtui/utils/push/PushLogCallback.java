/*
 * Logs the non-null result of a push read report and ignores a null one.
 */
package com.syletro.hdtui.utils.push;

import android.util.Log;

import com.syletro.hdtui.utils.ResultCallback;

final class PushLogCallback implements ResultCallback
{
  @Override
  public final void onResult(Object result)
  {
    if (result != null)
    {
      Log.i("info", "---------" + result.toString());
    }
  }
}
