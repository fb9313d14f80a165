package com.hp.ifc.util;
