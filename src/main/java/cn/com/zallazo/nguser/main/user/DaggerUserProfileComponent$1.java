package cn.com.zallazo.nguser.main.user;

 /**
  * Empty type with no fields or methods.
  */
 class DaggerUserProfileComponent$1 {
}
