/*
 * Maps layout resource ids to generated data binding classes for the data binding runtime.
 * getDataBinder first turns a resource id into a small internal index through a SparseIntArray. It
 * then checks the root view's tag against the expected "layout/<name>_0" string before building
 * the matching binding. getLayoutId goes the other way, from such a tag string back to the
 * resource id, through a HashMap. Two nested holder classes keep the tag and BR-name tables,
 * filled in static initializers, and collectDependencies hands back one further mapper from the
 * library's base adapters.
 */
package com.se.struxureon;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.se.struxureon.databinding.ActivityChooseEnvironmentBindingImpl;
import com.se.struxureon.databinding.ActivityLoginBindingImpl;
import com.se.struxureon.databinding.ActivityMfaAcceptOrRejectBindingImpl;
import com.se.struxureon.databinding.AuthenticationAcceptRejectBindingImpl;
import com.se.struxureon.databinding.AuthenticationCenterBindingImpl;
import com.se.struxureon.databinding.AuthenticationEnrollOnYourComputerBindingImpl;
import com.se.struxureon.databinding.AuthenticationNotEnrolledBindingImpl;
import com.se.struxureon.databinding.AuthenticationQrScannerBindingImpl;
import com.se.struxureon.databinding.AuthenticationResetDeleteAuthBindingImpl;
import com.se.struxureon.databinding.AuthenticatorAcceptedOrRejectedBindingImpl;
import com.se.struxureon.databinding.AuthenticatorGetOneTimeCodeBindingImpl;
import com.se.struxureon.databinding.NoInternetBindingImpl;
import com.se.struxureon.databinding.TermsOfUseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
   * mean "not a layout of this mapper"; each must stay unique and match one case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEENVIRONMENT = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMFAACCEPTORREJECT = 3;

  private static final int LAYOUT_AUTHENTICATIONACCEPTREJECT = 4;

  private static final int LAYOUT_AUTHENTICATIONCENTER = 5;

  private static final int LAYOUT_AUTHENTICATIONENROLLONYOURCOMPUTER = 6;

  private static final int LAYOUT_AUTHENTICATIONNOTENROLLED = 7;

  private static final int LAYOUT_AUTHENTICATIONQRSCANNER = 8;

  private static final int LAYOUT_AUTHENTICATIONRESETDELETEAUTH = 9;

  private static final int LAYOUT_AUTHENTICATORACCEPTEDORREJECTED = 10;

  private static final int LAYOUT_AUTHENTICATORGETONETIMECODE = 11;

  private static final int LAYOUT_NOINTERNET = 12;

  private static final int LAYOUT_TERMSOFUSE = 13;

  /**
   * Capacity 13 matches the thirteen put calls below; adding a layout means adding an index
   * constant, a put here, a switch case and an entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Keys are layout resource ids and values are the internal indexes above; the static block
    // runs once, when the class is initialized, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.activity_choose_environment, LAYOUT_ACTIVITYCHOOSEENVIRONMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.activity_mfa_accept_or_reject, LAYOUT_ACTIVITYMFAACCEPTORREJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authentication_accept_reject, LAYOUT_AUTHENTICATIONACCEPTREJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authentication_center, LAYOUT_AUTHENTICATIONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authentication_enroll_on_your_computer, LAYOUT_AUTHENTICATIONENROLLONYOURCOMPUTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authentication_not_enrolled, LAYOUT_AUTHENTICATIONNOTENROLLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authentication_qr_scanner, LAYOUT_AUTHENTICATIONQRSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authentication_reset_delete_auth, LAYOUT_AUTHENTICATIONRESETDELETEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authenticator_accepted_or_rejected, LAYOUT_AUTHENTICATORACCEPTEDORREJECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.authenticator_get_one_time_code, LAYOUT_AUTHENTICATORGETONETIMECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.no_internet, LAYOUT_NOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.se.struxureon.R.layout.terms_of_use, LAYOUT_TERMSOFUSE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table yields 0, so the method skips straight to returning null without
    // reading the view tag; for example, R.layout.terms_of_use yields 13 and reaches the
    // LAYOUT_TERMSOFUSE case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a layout known to this mapper but inflated
      // without a tag fails with RuntimeException rather than with the per-case
      // IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHOOSEENVIRONMENT: {
          // Each case accepts only the exact tag for its layout; calling equals on the literal
          // means a tag of another type simply compares false, and any mismatch throws
          // IllegalArgumentException that includes the received tag.
          if ("layout/activity_choose_environment_0".equals(tag)) {
            return new ActivityChooseEnvironmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_environment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMFAACCEPTORREJECT: {
          if ("layout/activity_mfa_accept_or_reject_0".equals(tag)) {
            return new ActivityMfaAcceptOrRejectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mfa_accept_or_reject is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONACCEPTREJECT: {
          if ("layout/authentication_accept_reject_0".equals(tag)) {
            return new AuthenticationAcceptRejectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_accept_reject is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONCENTER: {
          if ("layout/authentication_center_0".equals(tag)) {
            return new AuthenticationCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_center is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONENROLLONYOURCOMPUTER: {
          if ("layout/authentication_enroll_on_your_computer_0".equals(tag)) {
            return new AuthenticationEnrollOnYourComputerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_enroll_on_your_computer is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONNOTENROLLED: {
          if ("layout/authentication_not_enrolled_0".equals(tag)) {
            return new AuthenticationNotEnrolledBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_not_enrolled is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONQRSCANNER: {
          if ("layout/authentication_qr_scanner_0".equals(tag)) {
            return new AuthenticationQrScannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_qr_scanner is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATIONRESETDELETEAUTH: {
          if ("layout/authentication_reset_delete_auth_0".equals(tag)) {
            return new AuthenticationResetDeleteAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authentication_reset_delete_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATORACCEPTEDORREJECTED: {
          if ("layout/authenticator_accepted_or_rejected_0".equals(tag)) {
            return new AuthenticatorAcceptedOrRejectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authenticator_accepted_or_rejected is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTHENTICATORGETONETIMECODE: {
          if ("layout/authenticator_get_one_time_code_0".equals(tag)) {
            return new AuthenticatorGetOneTimeCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for authenticator_get_one_time_code is invalid. Received: " + tag);
        }
        case  LAYOUT_NOINTERNET: {
          if ("layout/no_internet_0".equals(tag)) {
            return new NoInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_TERMSOFUSE: {
          if ("layout/terms_of_use_0".equals(tag)) {
            return new TermsOfUseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for terms_of_use is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every index in the table
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, which also keeps views[0] below from
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and it must be non-null for any layout in the table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout with a tag ends at the null return below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the map; an unknown tag also gives 0, because the null
    // from a missing key is turned into 0 instead of being unboxed, which would throw
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/no_internet_0" returns R.layout.no_internet; reading sKeys here is what
    // first initializes InnerLayoutIdLookup.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known and gives "_all"; SparseArray.get returns null for any other id, and that
    // null is passed back to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Names the data binding library's base adapters mapper as the single dependency of this
    // mapper; a fresh instance is created on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built on first use of sKeys, not when the outer class loads, under
   * Java's lazy class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is BR._all, the only id declared in BR.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: each key is the tag string one case accepts and
   * each value the layout resource id, so keys and cases must be kept in step.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_choose_environment_0", com.se.struxureon.R.layout.activity_choose_environment);
      sKeys.put("layout/activity_login_0", com.se.struxureon.R.layout.activity_login);
      sKeys.put("layout/activity_mfa_accept_or_reject_0", com.se.struxureon.R.layout.activity_mfa_accept_or_reject);
      sKeys.put("layout/authentication_accept_reject_0", com.se.struxureon.R.layout.authentication_accept_reject);
      sKeys.put("layout/authentication_center_0", com.se.struxureon.R.layout.authentication_center);
      sKeys.put("layout/authentication_enroll_on_your_computer_0", com.se.struxureon.R.layout.authentication_enroll_on_your_computer);
      sKeys.put("layout/authentication_not_enrolled_0", com.se.struxureon.R.layout.authentication_not_enrolled);
      sKeys.put("layout/authentication_qr_scanner_0", com.se.struxureon.R.layout.authentication_qr_scanner);
      sKeys.put("layout/authentication_reset_delete_auth_0", com.se.struxureon.R.layout.authentication_reset_delete_auth);
      sKeys.put("layout/authenticator_accepted_or_rejected_0", com.se.struxureon.R.layout.authenticator_accepted_or_rejected);
      sKeys.put("layout/authenticator_get_one_time_code_0", com.se.struxureon.R.layout.authenticator_get_one_time_code);
      sKeys.put("layout/no_internet_0", com.se.struxureon.R.layout.no_internet);
      sKeys.put("layout/terms_of_use_0", com.se.struxureon.R.layout.terms_of_use);
    }
  }
}
