package com.sylelor
