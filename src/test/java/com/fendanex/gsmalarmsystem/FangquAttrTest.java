/*
 * Drives FangquAttrActivity: a zone number is picked from the number dialog, a default type is
 * marked in the CmdAdapter grid, and send texts the panel; chosen reads the mark directly from the
 * adapter's isSelected flags.
 */
package com.fendanex.gsmalarmsystem;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.fendanex.gsmalarmsystem.activity.FangquAttrActivity;
import com.fendanex.gsmalarmsystem.ketai.R;
import com.fendanex.gsmalarmsystem.model.CmdBean;
import com.fendanex.gsmalarmsystem.view.CmdAdapter;

import org.junit.Test;

public class FangquAttrTest extends AppTest {

	private FangquAttrActivity a;

	private void open(String name) {
		device(name);
		a = start(FangquAttrActivity.class);
	}

	private void zone(int n) {
		click(a, R.id.et_fangqu);
		// The zone picker has a single column, so n is both the value set and the zone chosen.
		pick(n);
	}

	/** The name of the marked type, or null. */
	private String chosen() {
		CmdAdapter adapter = (CmdAdapter) ((GridView) a.findViewById(R.id.gv)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isSelected.get(i)) {
				return ((CmdBean) adapter.getItem(i)).getName();
			}
		}
		return null;
	}

	@Test
	public void sendsZoneAttributes() {
		open("KT-Q7");
		zone(51);
		assertEquals(View.VISIBLE, a.findViewById(R.id.group).getVisibility());
		assertEquals(string(R.string.txt_common), chosen());
		click(a, R.id.btn_send);
		// Zone 51 sends two texts in this order, while zone 3 below sends one, bringing the total
		// to 3.
		assertEquals("[123461510#, 1234605111#]", allSms().toString());
		zone(3);
		click(a, R.id.btn_send);
		assertEquals("1234600311#", sms());
		assertEquals(3, allSms().size());
	}

	@Test
	public void savedZoneIsRestored() {
		open("KT-Q7");
		zone(3);
		((GridView) a.findViewById(R.id.gv)).performItemClick(null, 2, 2);
		click(a, R.id.rb_false);
		click(a, R.id.btn_send);
		assertEquals("1234600330#", sms());
		zone(5);
		// Zone 5 has nothing saved, so it shows the default type, while picking zone 3 again
		// brings back its saved type and radio choice.
		assertEquals(string(R.string.txt_common), chosen());
		click(a, R.id.rb_true);
		zone(3);
		assertEquals(string(R.string.txt_intelligent), chosen());
		assertTrue(((RadioButton) a.findViewById(R.id.rb_false)).isChecked());
	}

	@Test
	public void refusesWithoutZoneOrType() {
		// With an empty device name, sending before a zone is picked and clicking a grid cell are
		// both refused with a toast.
		open("");
		click(a, R.id.btn_send);
		assertEquals(string(R.string.please_input_fangqu_number), toast());
		((GridView) a.findViewById(R.id.gv)).performItemClick(null, 0, 0);
		assertEquals(string(R.string.please_input_fangqu), toast());
		// Zone 0 marks no type, so send is refused and no text goes out.
		zone(0);
		assertNull(chosen());
		click(a, R.id.btn_send);
		assertEquals(string(R.string.please_choose_type), toast());
		assertTrue(allSms().isEmpty());
	}

	@Test
	public void defaultTypePerZone() {
		open("KT-Q7");
		// Pairs of a zone number and the string of the default type expected for it on a KT-Q7.
		int[][] cases = { { 60, R.string.txt_stay }, { 85, R.string.txt_intelligent }, { 90, R.string.txt_help },
				{ 95, R.string.txt_urgent } };
		for (int[] c : cases) {
			zone(c[0]);
			assertEquals("zone " + c[0], string(c[1]), chosen());
		}
		// On a KR-7016G, zone 13 defaults to a type that none of the KT-Q7 cases use.
		open("KR-7016G");
		zone(13);
		assertEquals(string(R.string.txt_rang), chosen());
	}
}
