/*
 * Only shows the scan_file layout; it keeps no state and handles no input.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.os.Bundle;

public class ScanForm extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_file);
	}
}
