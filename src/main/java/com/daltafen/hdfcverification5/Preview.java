/*
 * Shows a read-only preview of a verification entry passed in by the launching activity. onCreate
 * first copies every string extra into fields, then looks up the wrapping input layouts and edit
 * fields, and then uses tasktype to show either the residential group ("RV") or the business group
 * ("BV"). Last, it fills either just the con-call pair or the full set of answers, depending on
 * entry and textConcall. Nothing happens on click, and the data is never sent anywhere from here.
 */
package com.daltafen.hdfcverification5;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class Preview extends Activity implements View.OnClickListener {

	/**
	 * Each field gets the extra whose key matches its name, so a key the sender left out gives
	 * null here.
	 */
	String entry,person_name,contacted_person,yearmonth,designation2,nameboard,dob,nature_ofbusiness,approxarea,officein,locality_area,locatingaddress,proofvisit,tpc2,tpcapplicantconfirmation,tpcgatecolor,tpchno,datetime,locat,caseno,tasktype,textConcall,remarkConcall;
	EditText door_locked,name_of_person,person_contacted,year_month,residential_status,residential_type,applicant_dob,no_of_dependent
	,approx_area,house_appearance,locality,locating_of_address,proof_of_visit,text_concall,remark_concall,designation,name_board,nature_of_business,
	office_in,tpc,tpc_applicant_confirmation,tpc_gate_color,tpc_hno;
	/**
	 * Visibility is switched on these layouts rather than on the edit fields, so each field and
	 * its layout appear or vanish together.
	 */
	TextInputLayout door_input_layout,name_input_layout,contacted_person_input_layout,year_month_input_layout
	,residential_input_layout,residential_type_input_layout,applicant_dob_input_layout,no_of_dependent_input_layout
	,approx_area_input_layout,house_appearance_input_layout,locality_input_layout,locating_of_address_input_layout
	,proof_of_visit_input_layout,concall_input_layout,concall_remark_input_layout,designation_input_layout,
	name_board_type_input_layout,nature_of_business_input_layout,office_in_input_layout,tpc_input_layout,tpc_applicant_confirmation_input_layout,
	tpc_gatecolor_input_layout,tpc_hno_input_layout;
	ImageView id_imageview,screenshot_imageview;
	String encodedImageIdCard;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview);
		// getExtras returns null when the intent carries no extras, and the first getString would
		// then throw. tasktype, entry and textConcall are later called with equals, so those three
		// keys must be present.
		Bundle extras=getIntent().getExtras();
		entry=extras.getString("entry");
		person_name=extras.getString("person_name");
		contacted_person=extras.getString("contacted_person");
		yearmonth=extras.getString("yearmonth");
		designation2=extras.getString("designation2");
		nameboard=extras.getString("nameboard");
		dob=extras.getString("dob");
		nature_ofbusiness=extras.getString("nature_ofbusiness");
		approxarea=extras.getString("approxarea");
		officein=extras.getString("officein");
		locality_area=extras.getString("locality_area");
		locatingaddress=extras.getString("locatingaddress");
		proofvisit=extras.getString("proofvisit");
		tpc2=extras.getString("tpc2");
		tpcapplicantconfirmation=extras.getString("tpcapplicantconfirmation");
		tpcgatecolor=extras.getString("tpcgatecolor");
		tpchno=extras.getString("tpchno");
		encodedImageIdCard=extras.getString("encodedImageIdCard");
		datetime=extras.getString("datetime");
		locat=extras.getString("locat");
		caseno=extras.getString("caseno");
		tasktype=extras.getString("tasktype");
		textConcall=extras.getString("textConcall");
		remarkConcall=extras.getString("remarkConcall");
		
		 
		// The layouts must be looked up before the visibility checks below use them.
		door_input_layout=(TextInputLayout)findViewById(R.id.door_input_layout);
		name_input_layout=(TextInputLayout)findViewById(R.id.name_input_layout);
		contacted_person_input_layout=(TextInputLayout)findViewById(R.id.contacted_person_input_layout);
		year_month_input_layout=(TextInputLayout)findViewById(R.id.year_month_input_layout);
		residential_input_layout=(TextInputLayout)findViewById(R.id.residential_input_layout);
		residential_type_input_layout=(TextInputLayout)findViewById(R.id.residential_type_input_layout);
		applicant_dob_input_layout=(TextInputLayout)findViewById(R.id.applicant_dob_input_layout);
		no_of_dependent_input_layout=(TextInputLayout)findViewById(R.id.no_of_dependent_input_layout);
		approx_area_input_layout=(TextInputLayout)findViewById(R.id.approx_area_input_layout);
		house_appearance_input_layout=(TextInputLayout)findViewById(R.id.house_appearance_input_layout);
		locality_input_layout=(TextInputLayout)findViewById(R.id.locality_input_layout);
		locating_of_address_input_layout=(TextInputLayout)findViewById(R.id.locating_of_address_input_layout);
		proof_of_visit_input_layout=(TextInputLayout)findViewById(R.id.proof_of_visit_input_layout);
		concall_input_layout=(TextInputLayout)findViewById(R.id.concall_input_layout);
		concall_remark_input_layout=(TextInputLayout)findViewById(R.id.concall_remark_input_layout);
		designation_input_layout=(TextInputLayout)findViewById(R.id.designation_input_layout);
		name_board_type_input_layout=(TextInputLayout)findViewById(R.id.name_board_type_input_layout);
		nature_of_business_input_layout=(TextInputLayout)findViewById(R.id.nature_of_business_input_layout);
		office_in_input_layout=(TextInputLayout)findViewById(R.id.office_in_input_layout);
		tpc_input_layout=(TextInputLayout)findViewById(R.id.tpc_input_layout);
		tpc_applicant_confirmation_input_layout=(TextInputLayout)findViewById(R.id.tpc_applicant_confirmation_input_layout);
		tpc_gatecolor_input_layout=(TextInputLayout)findViewById(R.id.tpc_gatecolor_input_layout);
		tpc_hno_input_layout=(TextInputLayout)findViewById(R.id.tpc_hno_input_layout);
		
		door_locked=(EditText)findViewById(R.id.door_locked);
		name_of_person=(EditText)findViewById(R.id.name_of_person);
		person_contacted=(EditText)findViewById(R.id.person_contacted);
		year_month=(EditText)findViewById(R.id.year_month);
		residential_status=(EditText)findViewById(R.id.residential_status);
		residential_type=(EditText)findViewById(R.id.residential_type);
		applicant_dob=(EditText)findViewById(R.id.applicant_dob);
		no_of_dependent=(EditText)findViewById(R.id.no_of_dependent);
		approx_area=(EditText)findViewById(R.id.approx_area);
		house_appearance=(EditText)findViewById(R.id.house_appearance);
		locality=(EditText)findViewById(R.id.locality);
		locating_of_address=(EditText)findViewById(R.id.locating_of_address);
		proof_of_visit=(EditText)findViewById(R.id.proof_of_visit);
		text_concall=(EditText)findViewById(R.id.text_concall);
		remark_concall=(EditText)findViewById(R.id.remark_concall);
		designation=(EditText)findViewById(R.id.designation);
		name_board=(EditText)findViewById(R.id.name_board);
		nature_of_business=(EditText)findViewById(R.id.nature_of_business);
		office_in=(EditText)findViewById(R.id.office_in);
		
		tpc=(EditText)findViewById(R.id.tpc);
		tpc_applicant_confirmation=(EditText)findViewById(R.id.tpc_applicant_confirmation);
		tpc_gate_color=(EditText)findViewById(R.id.tpc_gate_color);
		tpc_hno=(EditText)findViewById(R.id.tpc_hno);
		
		// The match is case-sensitive, and the RV and BV checks run independently: "RV" shows the
		// residential group and hides the business group, "BV" does the reverse, and any other
		// value hides both. GONE also frees the space these layouts would take.
		if(tasktype.equals("RV")){
			residential_input_layout.setVisibility(View.VISIBLE);
			residential_type_input_layout.setVisibility(View.VISIBLE);
			no_of_dependent_input_layout.setVisibility(View.VISIBLE);
			house_appearance_input_layout.setVisibility(View.VISIBLE);
		}else{
			residential_input_layout.setVisibility(View.GONE);
			residential_type_input_layout.setVisibility(View.GONE);
			no_of_dependent_input_layout.setVisibility(View.GONE);
			house_appearance_input_layout.setVisibility(View.GONE);
		}
		
		if(tasktype.equals("BV")){
			
			designation_input_layout.setVisibility(View.VISIBLE);
			name_board_type_input_layout.setVisibility(View.VISIBLE);
			nature_of_business_input_layout.setVisibility(View.VISIBLE);
			office_in_input_layout.setVisibility(View.VISIBLE);
		}else{
			
			designation_input_layout.setVisibility(View.GONE);
			name_board_type_input_layout.setVisibility(View.GONE);
			nature_of_business_input_layout.setVisibility(View.GONE);
			office_in_input_layout.setVisibility(View.GONE);
		}
		
		// Both conditions must hold for the con-call branch. For example, entry "Not Allowed" with
		// textConcall "YES" falls to the else branch and shows the full answer set. In this branch
		// only the two con-call fields get text, and the other fields keep whatever the layout
		// gives them.
		if(entry.equals("Not Allowed")&& textConcall.equals("NO")){
			concall_input_layout.setVisibility(View.VISIBLE);
			concall_remark_input_layout.setVisibility(View.VISIBLE);
			text_concall.setText(textConcall);
			remark_concall.setText(remarkConcall);
		}else{
			// The con-call pair is hidden whenever either condition fails, so its fields stay
			// empty here.
			concall_input_layout.setVisibility(View.GONE);
			concall_remark_input_layout.setVisibility(View.GONE);
		
		
			// These fields are filled even when their layout was hidden above by tasktype, so the
			// text is still set but not visible.
			door_locked.setText(entry);
			name_of_person.setText(person_name);
			person_contacted.setText(contacted_person);
			year_month.setText(yearmonth);
			designation.setText(designation2);
			name_board.setText(nameboard);
			applicant_dob.setText(dob);
			nature_of_business.setText(nature_ofbusiness);
			approx_area.setText(approxarea);
			office_in.setText(officein);
			locality.setText(locality_area);
			locating_of_address.setText(locatingaddress);
			proof_of_visit.setText(proofvisit);
			
			tpc.setText(tpc2);
			tpc_applicant_confirmation.setText(tpcapplicantconfirmation);
			tpc_gate_color.setText(tpcgatecolor);
			tpc_hno.setText(tpchno);
		}
	}


	@Override
	public void onClick(View v) {
	}
	
	
	
}
