package cn.com.zallazo.nguser.gson.model;
